/*
 * Serves the rows and columns of a query result to a GUI data source. atualiza runs a command with
 * its parameters through the query object set at construction and stores the result via
 * setResultQuery, so it must run before the getters. Subclasses may override setResultQuery and
 * getResultQuery to keep a different result type.
 */
package com.fensaro.services.comm.impInterfacesGuiAV;

import com.fensaro.components.Componente;
import com.fensaro.components.av.BuscaDadosGeraisAV;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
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

public class ImpDataSourceGuiAV implements InterfaceDataSourceGui{

	private BuscaDadosGeraisAV impQuery;
	private FilaParametrosFormatacao parametrosColunas;
	private String comando;
	private Vector parametrosBusca;
	private String parametrosInt; 
	private ResultQuery resultQuery;

	public ImpDataSourceGuiAV (ConfSpServers conf){
	}	
	public ImpDataSourceGuiAV(){
		super();
	}		
	public void atualiza (String comando,Vector params,String idSessao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
		parametrosInt = idSessao;
		ParametrosInternacionalizacao pi = new ParametrosInternacionalizacao ();
		// The session ID and parameters are stored before the query runs, so they hold the new
		// values even if executeQuery throws.
		parametrosBusca = params;

		setResultQuery(impQuery.executeQuery (comando, params, pi));
	}	
	public Dado getDado(int linha,int coluna) throws ExcecaoInvalidLine, ExcecaoInvalidColumn{		   		
		// Reads the field directly instead of calling getResultQuery, so it sees only what this
		// class's setResultQuery stored.
		return resultQuery.getLine(linha).getDado(coluna);
	}	
	public FilaParametrosFormatacao getParametros(){						
		// Goes through getResultQuery so that an override in a subclass supplies the result.
		return getResultQuery().getFilaParametrosFormatacao();
	}
	public int getQtdeLinhas(){		
		return getResultQuery().getQtdeLines();
	}			
	public ResultQuery getResultQuery(){
		return resultQuery;
	}
	
	protected void setResultQuery(ResultQuery res){
		resultQuery = res;
	}	
	public ImpDataSourceGuiAV(Componente componente){
		try{
			// If this throws either configuration exception, only the message is printed and
			// impQuery stays null, so a later atualiza throws NullPointerException.
			impQuery = new BuscaDadosGeraisAV (componente);
		} catch (ExcecaoConfiguracaoInvalida e){
			CSIDebug.println ("ImpDataSourceGuiAV(Componente) -> contrutor -> ExcecaoConfiguracaoInvalida:  "+e.getMessage());
		} catch (ExcecaoEstadoInvalido e){
			CSIDebug.println ("ImpDataSourceGuiAV(Componente) -> contrutor -> ExcecaoEstadoInvalido:  "+e.getMessage());
		}
	}
	public ImpDataSourceGuiAV(ConcentradorCadastrosComponente concentrador){
		impQuery = new BuscaDadosGeraisAV (concentrador);
	}
}
