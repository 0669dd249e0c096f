/*
 * Data source that runs a query command through a BuscaDadosGerais built from a component, and
 * exposes the cells, row count and formatting parameters of the latest result. atualiza must run
 * before any read, because resultQuery is null until then. Results are stored through
 * setResultQuery, and the row count and formatting parameters are read back through
 * getResultQuery, so subclasses can override both methods and keep their own typed copy.
 */
package com.fensaro.components.impInterfacesBrowser;

import com.fensaro.components.Componente;
import com.fensaro.components.buscaDadosGerais.BuscaDadosGerais;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.services.comm.interfacesGui.InterfaceDataSourceGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoInvalidColumn;
import com.fensaro.services.exceptions.ExcecaoInvalidLine;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

public class ImpDataSourceGuiComponents  implements InterfaceDataSourceGui 
{
	/**
	 * Stays null when the constructor catches a configuration or state exception; atualiza then
	 * fails with a NullPointerException.
	 */
	private BuscaDadosGerais impQuery;
	private FilaParametrosFormatacao parametrosColunas;
	private String comando;
	private Vector parametrosBusca;
	/**
	 * Holds the session id passed to atualiza.
	 */
	private String parametrosInt;
	
	private ResultQuery resultQuery;
	
	/**
	 * Records the session id and parameters, then runs the query with a new
	 * ParametrosInternacionalizacao. The result replaces any earlier one.
	 */
	public void atualiza(String comando, Vector params,
			String idSessao) throws ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD
	{

		this.parametrosInt = idSessao;
		ParametrosInternacionalizacao pi = new ParametrosInternacionalizacao();
		this.parametrosBusca = params;
		this.setResultQuery(this.impQuery.executeQuery(comando, params,pi));

	}
	
	/**
	 * Picks the row first and then the column; bad indexes surface as the declared line or column
	 * exceptions.
	 */
	public Dado getDado(int linha, int coluna) 
		throws ExcecaoInvalidLine, ExcecaoInvalidColumn
	{
		return resultQuery.getLine(linha).getDado(coluna);
	}
	
	/**
	 * Goes through getResultQuery, so a subclass override of that method decides which result is
	 * read.
	 */
	public FilaParametrosFormatacao getParametros()
	{
		return this.getResultQuery().getFilaParametrosFormatacao();
	}	
	public int getQtdeLinhas()
	{
		return this.getResultQuery().getQtdeLines();
	}
	public ResultQuery getResultQuery()
	{
		return this.resultQuery;
	}
	
	protected void setResultQuery(ResultQuery res)  
	{
		this.resultQuery = res;
	}

	/**
	 * The two configuration exceptions are only logged, so construction always completes, even if
	 * the query engine was not created.
	 */
	public ImpDataSourceGuiComponents(Componente executa)  
	{
		try
		{
			this.impQuery = new BuscaDadosGerais(executa);
		}
		catch(ExcecaoConfiguracaoInvalida ex)
		{
			CSIDebug.println("ImpDataSourceGui (Componente) -> contrutor -> ExcecaoConfiguracaoInvalida:  " + ex.getMessage());
		}
		catch(ExcecaoEstadoInvalido ex)
		{
			CSIDebug.println("ImpDataSourceGui (Componente) -> contrutor -> ExcecaoEstadoInvalido:  " + ex.getMessage());
		}
	}

}
