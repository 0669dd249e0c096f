/*
 * Holds the agenda's defaults for new tasks: enabled weekdays and months, the initial task type,
 * flags for executing or postponing on Sundays, Saturdays and holidays, a default time, default
 * identifiers, indexes into periodicity and month-day lists, and the communication parameters. The
 * constructor fills every field except the two identifier strings and leaves both lists null. Most
 * setters validate and throw ExcecaoParametrosAgendaParamInvalido with a distinct code per field,
 * while the Executa and Posterga flag setters store any value. Being Serializable lets it be
 * returned by the remote recuperaParametrosAgenda.
 */
package com.fensaro.components.scheduler.controladorTarefas;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.tarefas.DiaMeses;
import com.fensaro.info.tarefas.FaixaPeriodicidade;

import java.io.Serializable;

public class ParametrosAgenda implements Serializable
{

    public ParametrosAgenda()
    {
	// All seven weekdays start enabled, which satisfies the at-least-one rule the weekday setter
	// enforces.
	estadoInicialDiasDaSemana = new boolean[7];
	for (int i = 0; i < 7; i++)
	    estadoInicialDiasDaSemana[i] = true;

	// All twelve months start enabled, meeting the same at-least-one rule as the weekdays.
	estadoInicialMeses = new boolean[12];
	for (int i = 0; i < 12; i++)
	    estadoInicialMeses[i] = true;

	estadoInicialTipoTarefa = "P";
	estadoInicialExecutaDomingos = false;
	estadoInicialExecutaSabados = true;
	estadoInicialExecutaFeriados = false;
	estadoInicialPostergaDomingos = true;
	estadoInicialPostergaSabados = false;
	estadoInicialPostergaFeriados = true;
	estadoInicialExecutaDomingosFeriados = false;
	estadoInicialExecutaSabadosFeriados = false;
	// Both indexes start at 0 while their lists are still null, so they are not checked against
	// any list at construction.
	periodicidadeDefault = 0;
	diaDefault = 0;
	horaExecucaoDefault = new Hora();
	parametrosComunicacao = new ParametrosComunicacaoAgenda();
	// The lists stay null until their setters run, and the two index setters read their lengths,
	// so the lists must be set first.
	listaPeriodicidade = null;
	listaDiasMeses = null;
    }

    public int getDiaDefault()
    {
	return diaDefault;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public boolean[] getEstadoInicialDiasDaSemana()
    {
	return estadoInicialDiasDaSemana;
    }

    public boolean getEstadoInicialExecutaDomingos()
    {
	return estadoInicialExecutaDomingos;
    }

    public boolean getEstadoInicialExecutaDomingosFeriados()
    {
	return estadoInicialExecutaDomingosFeriados;
    }

    public boolean getEstadoInicialExecutaFeriados()
    {
	return estadoInicialExecutaFeriados;
    }

    public boolean getEstadoInicialExecutaSabados()
    {
	return estadoInicialExecutaSabados;
    }

    public boolean getEstadoInicialExecutaSabadosFeriados()
    {
	return estadoInicialExecutaSabadosFeriados;
    }

    public boolean[] getEstadoInicialMeses()
    {
	return estadoInicialMeses;
    }

    public boolean getEstadoInicialPostergaDomingos()
    {
	return estadoInicialPostergaDomingos;
    }

    public boolean getEstadoInicialPostergaFeriados()
    {
	return estadoInicialPostergaFeriados;
    }

    public boolean getEstadoInicialPostergaSabados()
    {
	return estadoInicialPostergaSabados;
    }

    public String getEstadoInicialTipoTarefa()
    {
	return estadoInicialTipoTarefa;
    }

    public Hora getHoraExecucaoDefault()
    {
	return horaExecucaoDefault;
    }

    public String getIdentificadorTarefaDefault()
    {
	return identificadorTarefaDefault;
    }

    public String getIdfTarefaPadraoDefault()
    {
	return idfTarefaPadraoDefault;
    }

    public DiaMeses[] getListaDiasMeses()
    {
	return listaDiasMeses;
    }

    public FaixaPeriodicidade[] getListaPeriodicidade()
    {
	return listaPeriodicidade;
    }

    public ParametrosComunicacaoAgenda getParametrosComunicacao()
    {
	return parametrosComunicacao;
    }

    public int getPeriodicidadeDefault()
    {
	return periodicidadeDefault;
    }

    /**
     * Accepts 0 through listaDiasMeses.length-1: with 31 entries, 30 passes and 31 fails with
     * COTA15. It reads the list's length, so setListaDiasMeses must have been called before.
     */
    public void setDiaDefault(int new_value) throws ExcecaoParametrosAgendaParamInvalido
    {
	if( new_value < 0 || new_value >= listaDiasMeses.length )
	    throw new ExcecaoParametrosAgendaParamInvalido( "COTA15" );
	diaDefault = new_value;
    }

    /**
     * Requires exactly seven flags, at least one of them true; otherwise it throws COTA16.
     */
    public void setEstadoInicialDiasDaSemana(boolean new_value[]) throws ExcecaoParametrosAgendaParamInvalido
    {
	String codigoexcecao = "COTA16";
	if( new_value == null || new_value.length != 7 )
	    throw new ExcecaoParametrosAgendaParamInvalido( codigoexcecao );

	int cont = 0;
	//verifica se ao menos um dia da semana foi selecionado.
	while( cont < new_value.length && new_value[cont] == false )
	    cont++;
	// The loop stops at the first true flag, so cont equals the length only when all are false.
	// For example, {false,false,true,…} stops at 2 and is accepted.
	if( cont == new_value.length )
	    throw new ExcecaoParametrosAgendaParamInvalido( codigoexcecao );
	// Keeps the caller's array itself.
	estadoInicialDiasDaSemana = new_value;
    }

    public void setEstadoInicialExecutaDomingos(boolean new_value)
    {
	estadoInicialExecutaDomingos = new_value;
    }

    public void setEstadoInicialExecutaDomingosFeriados(boolean new_value)
    {
	estadoInicialExecutaDomingosFeriados = new_value;
    }

    public void setEstadoInicialExecutaFeriados(boolean new_value)
    {
	estadoInicialExecutaFeriados = new_value;
    }

    public void setEstadoInicialExecutaSabados(boolean new_value)
    {
	estadoInicialExecutaSabados = new_value;
    }

    public void setEstadoInicialExecutaSabadosFeriados(boolean new_value)
    {
	estadoInicialExecutaSabadosFeriados = new_value;
    }

    /**
     * Same rule as the weekday setter over months: length exactly 12 and at least one true, else
     * COTA17.
     */
    public void setEstadoInicialMeses(boolean new_value[]) throws ExcecaoParametrosAgendaParamInvalido
    {
	String codigoexcecao = "COTA17";
	if( new_value == null || new_value.length != 12 )
	    throw new ExcecaoParametrosAgendaParamInvalido( codigoexcecao );

	int cont = 0;
	while( cont < new_value.length && new_value[cont] == false )
	    cont++;
	if( cont == new_value.length )
	    throw new ExcecaoParametrosAgendaParamInvalido( codigoexcecao );
	estadoInicialMeses = new_value;
    }

    public void setEstadoInicialPostergaDomingos(boolean new_value)
    {
	estadoInicialPostergaDomingos = new_value;
    }

    public void setEstadoInicialPostergaFeriados(boolean new_value)
    {
	estadoInicialPostergaFeriados = new_value;
    }

    public void setEstadoInicialPostergaSabados(boolean new_value)
    {
	estadoInicialPostergaSabados = new_value;
    }

    /**
     * Null or empty fails first, then only the codes P, F, G, M and S pass; every rejection uses
     * COTA18.
     */
    public void setEstadoInicialTipoTarefa(String new_value) throws ExcecaoParametrosAgendaParamInvalido
    {
	String codigoexcecao = "COTA18";
	if( new_value == null || new_value.equals( "" ) )
	    throw new ExcecaoParametrosAgendaParamInvalido( codigoexcecao );

	if( !new_value.equals( "P" ) && !new_value.equals( "F" ) && !new_value.equals( "G" ) && !new_value.equals( "M" ) && !new_value.equals( "S" ) )
	    throw new ExcecaoParametrosAgendaParamInvalido( codigoexcecao );
	estadoInicialTipoTarefa = new_value;
    }

    public void setHoraExecucaoDefault(Hora new_value) throws ExcecaoParametrosAgendaParamInvalido
    {
	if( new_value == null )
	    throw new ExcecaoParametrosAgendaParamInvalido( "COTA19" );
	horaExecucaoDefault = new_value;
    }

    /**
     * The constructor sets no default, so the getter returns null until this setter accepts a
     * non-empty string.
     */
    public void setIdentificadorTarefaDefault(String new_value) throws ExcecaoParametrosAgendaParamInvalido
    {
	if( new_value == null || new_value.equals( "" ) )
	    throw new ExcecaoParametrosAgendaParamInvalido( "COTA20" );
	identificadorTarefaDefault = new_value;
    }

    /**
     * Like the other identifier, this stays null until a non-empty value is set.
     */
    public void setIdfTarefaPadraoDefault(String new_value) throws ExcecaoParametrosAgendaParamInvalido
    {
	if( new_value == null || new_value.equals( "" ) )
	    throw new ExcecaoParametrosAgendaParamInvalido( "COTA21" );
	idfTarefaPadraoDefault = new_value;
    }

    /**
     * An empty array is accepted, after which no diaDefault value can pass its range check.
     */
    public void setListaDiasMeses(DiaMeses new_value[]) throws ExcecaoParametrosAgendaParamInvalido
    {
	if( new_value == null )
	    throw new ExcecaoParametrosAgendaParamInvalido( "COTA22" );
	listaDiasMeses = new_value;
    }

    public void setListaPeriodicidade(FaixaPeriodicidade new_value[]) throws ExcecaoParametrosAgendaParamInvalido
    {
	if( new_value == null )
	    throw new ExcecaoParametrosAgendaParamInvalido( "COTA23" );
	listaPeriodicidade = new_value;
    }

    public void setParametrosComunicacao(ParametrosComunicacaoAgenda new_value) throws ExcecaoParametrosAgendaParamInvalido
    {
	if( new_value == null )
	    throw new ExcecaoParametrosAgendaParamInvalido( "COTA24" );
	parametrosComunicacao = new_value;
    }

    /**
     * Same bound as setDiaDefault but against listaPeriodicidade: with three entries only 0, 1 and
     * 2 pass, and the list must be set first.
     */
    public void setPeriodicidadeDefault(int new_value) throws ExcecaoParametrosAgendaParamInvalido
    {
	if( new_value < 0 || new_value >= listaPeriodicidade.length )
	    throw new ExcecaoParametrosAgendaParamInvalido( "COTA25" );
	periodicidadeDefault = new_value;
    }

    /**
     * One flag per weekday, kept at length 7 with at least one true by both the constructor and
     * the setter.
     */
    private boolean estadoInicialDiasDaSemana[];

    private boolean estadoInicialMeses[];

    private String estadoInicialTipoTarefa;

    private boolean estadoInicialExecutaDomingos;

    private boolean estadoInicialExecutaSabados;

    private boolean estadoInicialExecutaFeriados;

    private boolean estadoInicialPostergaDomingos;

    /**
     * Index into listaPeriodicidade, range-checked only by its setter.
     */
    private int periodicidadeDefault;

    private boolean estadoInicialPostergaSabados;

    private boolean estadoInicialPostergaFeriados;

    private boolean estadoInicialExecutaDomingosFeriados;

    private boolean estadoInicialExecutaSabadosFeriados;

    private String idfTarefaPadraoDefault;

    private String identificadorTarefaDefault;

    /**
     * Index into listaDiasMeses, range-checked only by its setter.
     */
    private int diaDefault;

    private Hora horaExecucaoDefault;

    private ParametrosComunicacaoAgenda parametrosComunicacao;

    private FaixaPeriodicidade listaPeriodicidade[];

    private DiaMeses listaDiasMeses[];
}
