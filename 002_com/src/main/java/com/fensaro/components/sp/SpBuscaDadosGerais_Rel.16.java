/*
 * Runs a paged search for one store's day-closing transactions and turns it into a two-column
 * report of store code and execution status, with locale-dependent column headers. The single
 * method reads the date, store and paging values from the caller's Vector and borrows that store's
 * data access objects from a pool. It runs the query inside a transaction and copies the rows of
 * up to three pages into the result. Setup errors are rolled back and rethrown as ExcecaoErroCAD.
 * A missing object or invalid data instead yields an empty result that still carries the headers.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosPorLoja;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * The class's own code shows only the pool returned by getPoolConcentradorCadastroLoja, which
 * lends one ConcentradorCadastrosPorLoja per store code.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais
{

	/**
	 * Busca as transações de fechamento do dia, com paginação.
	 */
	public ResultQueryComPaginacao buscaTransacoesFechamentoDia (Vector parametros, ParametrosInternacionalizacao parametrosInt)   throws ExcecaoErroCAD
    {                                  
        //Declarações dos Parâmetros de Busca
		Data data = null;
		// Both filters stay null when their positions are absent or null, and both are then passed
		// on to the query unchanged.
		String loja = null;

		//Vetor que contém os parâmetros de busca e paginação
        Vector paramsBusca = parametros;

		// An empty parameter Vector has no paging entry to read, so the method returns a result
		// with no rows and no formatting queue before touching the pool.
		if(paramsBusca.size() == 0){
			return new ResultQueryComPaginacao();
		}

		// pega o vetor com os dados de paginaçao
		Vector paramPaginacao = (Vector)parametros.lastElement();
		// O número da página solicitada
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        // A quantidade de registro solicitada para a página
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();        

		//Testa se os parâmetros de busca são válidos ou não.
        if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
		{
			// A present element 0 that is not a Data is rejected as an invalid parameter rather
			// than ignored.
			if(!(paramsBusca.elementAt(0) instanceof Data)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			data = (Data)paramsBusca.elementAt(0);
		}

		// The store code is read only when the Vector has at least four elements, so a
		// three-element call searches with loja null.
		if(paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null){
			if(!(paramsBusca.elementAt(3) instanceof String)){
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			loja = (String)paramsBusca.elementAt(3);
		}
        CADBancoTransacoes bd = null;
		ConcentradorCadastrosPorLoja ccpl = null;
		ResultQueryComPaginacao respostaBusca = null;
		try
		{	
			// The borrowed concentrator is keyed by store code and is returned under the same key
			// in the finally block, whatever path the method leaves by.
			ccpl = (ConcentradorCadastrosPorLoja)this.getPoolConcentradorCadastroLoja().checkOut(loja);
			TLog cadTransacoes = ccpl.getCadastroTransacoes();
			bd = ccpl.getCadastroBancoTransacoes();
			respostaBusca = new ResultQueryComPaginacao();
			// The query runs inside this transaction. A failure between begin and commit reaches
			// the catch blocks below, which roll it back.
			bd.beginTransaction(6);			
		
			// estrutura com a página atual e suas informações de navegação
			EstruturaPagina estruturaPagina = null;
			
			// The date and store are used as filters, and the paging values are passed as size
			// first, then page number. This is the reverse of their order in the paging Vector,
			// where the page number sits at index 1 and the size at index 2.
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro (66, loja, data, null, null, numElementos, numPagina);
            
            // The commit comes straight after the query, so the totals and rows below are read
            // from estruturaPagina with the transaction already closed.
            bd.commitTransaction();
			
			//Seta na resposta da busca o número total de páginas.
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			//Seta o numero da página buscada de acordo com a página existente;
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			//Seta o posicionamento da consulta dentro da consulta
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
		
			//Montar as linhas da estrutura de página para ser um retorno desta consulta, passando pelas trez páginas.
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA;i++)
			{				
				// A null page means the structure holds nothing for that slot, and it is skipped
				// so the iteration cannot fail.
				Collection collection = estruturaPagina.getPagina(i);			
				if (collection != null) {
					for (Iterator iterator = collection.iterator();	  iterator.hasNext();) {	
										
						// Each TransFechamentoDia becomes one line. The column order here, store
						// code then status, must match the order of the formatting parameters
						// queued below.
						QueryLine linha = new QueryLine();
						//Cada linha da consulta representada pelo objeto a seguir:
						TransFechamentoDia trans = (TransFechamentoDia)iterator.next();
		

						//Prepara e adiciona a coluna do código da loja
						DadoString dCodLoja = new DadoString();
						dCodLoja.setValor(trans.getCodigoLoja());
						linha.adicionaColuna (dCodLoja);
						
						//Prepara e adiciona a coluna do status de execução.
						DadoString dStatusLoja = new DadoString();
						dStatusLoja.setValor(trans.getStatusExecucao());
						linha.adicionaColuna (dStatusLoja);						

						// The line is filed under the slot index i, so a caller can tell which of
						// the three pages each row belongs to.
						respostaBusca.adicionaLinha(i,linha);								
			
					}
				}		
			}
			
			//Parâmetros de Formatação
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();					
				
			
		    //Código da Loja
			ParametrosFormatacao parametroCodLoja = new ParametrosFormatacao(
	                0, 
	                1, 
	                30, 
	                "", 
	                ",", 
	                ".", 
	                5,
	                6,
	                "S", 
					MensagensClient.getDescricao("LOJA", parametrosInt.getLocale()),
					false);
			// The two parameter sets differ only in their header text. Both are queued in column
			// order, with the store label first.
			fila.incluiParametros(parametroCodLoja);
	
			//Status
			ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
	                0, 
	                1, 
	                30, 
	                "", 
	                ",", 
	                ".", 
	                5,
	                6,
	                "S", 
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(parametroStatus);

			
			//Inclui no result query com paginação
			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same queue is handed to both setters, so the two views share one object.
			respostaBusca.setParametrosFormatacao(fila);                                                                                
		
		} //try
		catch (ExcecaoCADFatal e) {	
			// The rollback is best effort. Its own failure is only logged, so the original
			// exception is still the one wrapped and thrown.
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}
			// Transaction-state, fatal and invalid-option errors all leave the method as
			// ExcecaoErroCAD with the cause attached, and no result is returned.
			throw new ExcecaoErroCAD(e);		
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}
			throw new ExcecaoErroCAD(e);		
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}
			throw new ExcecaoErroCAD(e);		
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}
			throw new ExcecaoErroCAD(e);				
		}
		catch(ExcecaoObjetoInexistente e){
			// Unlike the cases above, a missing object is not an error for the caller. After the
			// rollback, any rows gathered so far are dropped in favour of a fresh result.
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}	
			// The fresh result has no rows and no paging values, but it gets the same two header
			// parameters, so the screen can still draw its empty table.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();					
				
			try{			
			
			    //Código da Loja
				ParametrosFormatacao parametroCodLoja = new ParametrosFormatacao(
		                0, 
		                1, 
		                30, 
		                "", 
		                ",", 
		                ".", 
		                5,
		                6,
		                "S", 
						MensagensClient.getDescricao("LOJA", parametrosInt.getLocale()),
						false);
				fila.incluiParametros(parametroCodLoja);
		
				//Status
				ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
		                0, 
		                1, 
		                30, 
		                "", 
		                ",", 
		                ".", 
		                5,
		                6,
		                "S", 
						MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
						false);
				fila.incluiParametros(parametroStatus);
	
				
				//Inclui no result query com paginação
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);                                                                                
			
				// If building the headers itself fails, the failure is logged and the result is
				// returned anyway, possibly with only part of the queue set.
				return respostaBusca;
			}catch(Exception f){
				CSIDebug.println(f);
				return respostaBusca;
			}
		}
		catch(ExcecaoDadoInvalido e){
			// Invalid data is logged first and then handled exactly like the missing-object case,
			// ending in an empty result with headers.
			CSIDebug.println(e);
			try{
				bd.rollbackTransaction();
			}
			catch(Exception f){
				CSIDebug.println(f);			
			}	
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();					
				
			try{			
			
			    //Código da Loja
				ParametrosFormatacao parametroCodLoja = new ParametrosFormatacao(
		                0, 
		                1, 
		                30, 
		                "", 
		                ",", 
		                ".", 
		                5,
		                6,
		                "S", 
						MensagensClient.getDescricao("LOJA", parametrosInt.getLocale()),
						false);
				fila.incluiParametros(parametroCodLoja);
		
				//Status
				ParametrosFormatacao parametroStatus = new ParametrosFormatacao(
		                0, 
		                1, 
		                30, 
		                "", 
		                ",", 
		                ".", 
		                5,
		                6,
		                "S", 
						MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
						false);
				fila.incluiParametros(parametroStatus);
	
				
				//Inclui no result query com paginação
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);                                                                                
			
				return respostaBusca;
			}catch(Exception f){
				CSIDebug.println(f);
				return respostaBusca;
			}
		} finally{
			// The concentrator goes back to the pool on every exit, including the returns and
			// rethrows inside the catch blocks.
			this.getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
		}
		// envia o resultado encontrado
		return respostaBusca;
    }       

}
