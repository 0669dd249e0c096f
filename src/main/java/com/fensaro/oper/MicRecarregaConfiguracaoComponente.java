/*
 * Reloads a component's configuration from the registry, rebuilds its key set and reinitializes
 * its peripherals, reporting through the base processor's ResultadoProcessamentoBase. processa
 * gets the new ConfComponente from recarregaConfiguracao and reads all keys inside a transaction
 * on the operations bank. It then reinitializes peripherals from the new configuration, installs
 * the key set and finally the configuration. Each caught failure records the exception, marks the
 * base not loaded and returns 1; success marks it loaded and returns 0. Because the configuration
 * is installed last, a failure at any earlier step leaves the old configuration on the component.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.processadorBase.ResultadoProcessamentoBase;
import com.fensaro.util.CSIDebug;

import java.util.Collection;

/**
 * Recarrega a configuracao do componente, o conjunto de teclas e a
 * configuracao dos perifericos.
 */
public class MicRecarregaConfiguracaoComponente extends MicroOperacao
{
    public static final String PERIF_INEXISTENTE = "PDV141";
    public MicRecarregaConfiguracaoComponente(){}
    
    public final int processa( 
        Componente componente, 
        EventoTransicaoEstado eventoTransicao,
        ParametroMacroOperacao paramMacro)
    {
	    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): inicio...");
	    // The event parameter must be an InfoBase; its date, code and ULG are used only when no
	    // earlier result exists, to build one so every failure path has an object to record into.
	    InfoBase infoBase = (InfoBase)eventoTransicao.getParam();
        ResultadoProcessamentoBase resProcBase = 
            componente.getProcessadorBase().getResultadoProcessamento();
	    
	    if (resProcBase == null)
	    {
	        resProcBase = new ResultadoProcessamentoBase(
	            componente.getConfiguracao().getNumeroComponente()
	            ,infoBase.getDataBase()
	            ,infoBase.getBase()
	            ,infoBase.getUlgComponente()
	        );
	    }

		componente.getConfComunicacao();
		ControladorPerifericos perController = componente.getPerifericos();
	    perController.getCmos();
		try 
		{			
		    ConfComponente novaConfiguracao = null;		
			componente.getConfiguracao();
		    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): estou com a condiguracao antiga do pdv...");
        
		    try
		    {
	            // recarregaConfiguracao already adds the state key and class details to its
	            // ExcecaoLocal, so this handler only records it, marks the base not loaded and
	            // returns 1.
	            novaConfiguracao = recarregaConfiguracao(componente);
	            CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): busquei a nova configuracao...");
			}		
			catch (ExcecaoLocal e)
			{
			    resProcBase.incluiExcecao(e);
	            resProcBase.setUltimaExcecao(e);
	            resProcBase.setBaseCarregada(false);            
	            componente.getProcessadorBase().setResultadoProcessamento(resProcBase);            
	            return 1;
			}			    

		    ConjuntoTecla novoConjuntoTeclas = new ConjuntoTecla();
			Collection colecao = null;
			try
			{
			    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): buscando novo conjunto de teclas...");    
				// On ExcecaoLocal the key transaction is rolled back, with rollback errors
				// ignored, before the failure is recorded and 1 returned.
				componente.getConcentradorCadastros().getCadastroBancoOperacoes().beginTransaction(6);
			    colecao = componente.getConcentradorCadastros().getCadastroTecla().busca();
				componente.getConcentradorCadastros().getCadastroBancoOperacoes().commitTransaction();

				CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): busquei novo conjunto de teclas...");    
				
			}
			catch (ExcecaoLocal e)
			{
				e.printStackTrace();
				try
				{
					componente.getConcentradorCadastros().getCadastroBancoOperacoes().rollbackTransaction();
				}
				catch(Exception e2)
				{
				}
				e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
				e.appendDetalhe(getClass().getName());
				resProcBase.incluiExcecao(e);
	            resProcBase.setUltimaExcecao(e);
	            resProcBase.setBaseCarregada(false);            
	            componente.getProcessadorBase().setResultadoProcessamento(resProcBase);            
				return 1;
			}
			Object [] objetos = colecao.toArray();
		    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): tamanho do conjunto de teclas -> " + objetos.length);
			// Keys are added one by one to a fresh ConjuntoTecla; the first duplicate aborts the
			// reload with 1, and since the set is installed only later, the component keeps its
			// current keys.
			for(int i = 0; i < objetos.length; i++)
		    {
				try
			    {
				    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): incluindo tecla -> " + i);
					novoConjuntoTeclas.inclui((Tecla)objetos[i]);
				}
				catch (ExcecaoObjetoJaExistente e)
		        {
					e.printStackTrace();
					e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
					e.appendDetalhe(getClass().getName());
					resProcBase.incluiExcecao(e);
		            resProcBase.setUltimaExcecao(e);
		            resProcBase.setBaseCarregada(false);            
		            componente.getProcessadorBase().setResultadoProcessamento(resProcBase);            
					return 1;
		        }
		    }
		    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): recarregou conjunto de teclas...");
		    //precisa :: verificar as operacoes e recongifurar perifericos??
			try
			{
			    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): vai reinicializar os perifericos");    
				// Peripherals are reinitialized before the keys are installed; if this throws
				// ExcecaoNaoLocal, neither the keys nor the configuration are replaced.
				perController.reinicializaConfPerifericos(novaConfiguracao.getConfPerifericos());
			    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): reinicializou os perifericos");    
				componente.setConjuntoTeclas(novoConjuntoTeclas);
			    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): setou novo conjunto de teclas");
			}
			catch (ExcecaoNaoLocal e)
	        {
				e.printStackTrace();
			    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): nao recarregou os perifericos");
				e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
				e.appendDetalhe(getClass().getName());
				resProcBase.incluiExcecao(e);
	            resProcBase.setUltimaExcecao(e);
	            resProcBase.setBaseCarregada(false);            
	            componente.getProcessadorBase().setResultadoProcessamento(resProcBase);            
	            return 1;
	        }

			CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): setando nova configuracao");
		    // Replacing the configuration is the last step, reached only after peripherals and
		    // keys were updated.
		    componente.setConfiguracao(novaConfiguracao);
		    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): nova configuracao setada com sucesso");
		}
		catch (ExcecaoConfiguracaoInvalida e)
		{
		    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): nao recarregou nova configuracao");
			e.printStackTrace();
			e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
			e.appendDetalhe(getClass().getName());
			resProcBase.incluiExcecao(e);
            resProcBase.setUltimaExcecao(e);
            resProcBase.setBaseCarregada(false);            
            componente.getProcessadorBase().setResultadoProcessamento(resProcBase);            
			return 1;
		}
		catch (ExcecaoNaoLocal e)
		{
		    CSIDebug.println("MicRecarregaConfiguracaoComponente: processa(): nao recarregou nova configuracao");
			e.printStackTrace();
			e.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
			e.appendDetalhe(getClass().getName());
			resProcBase.incluiExcecao(e);
            resProcBase.setUltimaExcecao(e);
            componente.getProcessadorBase().setResultadoProcessamento(resProcBase);            
            resProcBase.setBaseCarregada(false);            
	        return 1;
		}
	    // Reached only when every step succeeded; the result object is flagged loaded and 0
	    // returned.
	    resProcBase.setBaseCarregada(true);            
	    return 0;
    }

    /**
     * Reads the complete configuration for this component from the components registry and hands
     * it back with the current system operations carried over, or throws ExcecaoLocal.
     */
    protected ConfComponente recarregaConfiguracao(Componente componente) throws ExcecaoLocal
    {
        ConfComponente novaConfiguracao = null;       
        ConfComponente configAtual = componente.getConfiguracao();

        CSIDebug.println("MicRecarregaConfiguracaoComponente: recarregaConfiguracao(): " +
	            "estou com a condiguracao antiga do pdv...");
	    
        try
	    {
	    	// The lookup key joins store code and component number as text; store 12 and component
	    	// 3 give "123".
	    	ChaveString chaveString = 
	    		new ChaveString("" + configAtual.getCodigoLoja() + configAtual.getNumeroComponente());
			componente.getConcentradorCadastros().getCadastroBancoConfComponente().beginTransaction(6);
            novaConfiguracao = componente.getConcentradorCadastros().getCadastroComponentes().buscaConfComponenteCompleto(
	                chaveString
	            );
	        componente.getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();    
	        CSIDebug.println("MicRecarregaConfiguracaoComponente: recarregaConfiguracao(): " +
	            "busquei a nova configuracao...");	            
        }
        catch (Exception e)
        {
        	// Any failure rolls back the configuration transaction, ignoring rollback errors, and
        	// is rethrown as ExcecaoLocal with the original message and cause, the state key and
        	// both class names.
        	try
			{
				componente.getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch(Exception e2){}
        	ExcecaoLocal ex = new ExcecaoLocal(e.getMessage(), e);
			ex.appendComplemento(componente.getEstadoMacroOperacao().getChaveString());
			ex.appendDetalhe(e.getClass().getName());
			ex.appendDetalhe(getClass().getName());
            throw ex;
	    }
	    // System operations are copied from the current configuration into the new one; both must
	    // be ConfPDV or the casts throw ClassCastException.
	    CSIDebug.println("MicRecarregaConfiguracaoComponente: recarregaConfiguracao(): " +
        		"setando operacoes do sistema...");   	

        ((ConfPDV)novaConfiguracao).setOperacoesSistema(((ConfPDV)configAtual).getOperacoesSistema());
        return novaConfiguracao;        
        
    }    
}
