/*
 * Runs a paged search of one store's payment transactions and returns the rows with display
 * formatting for each column. buscaTransacoesPagamentoPaginada reads optional filters (date, PDV
 * code, transaction number, store) and paging settings from a Vector. It gets the store's
 * transaction register and transaction database from the registry concentrator and runs one
 * filtered search inside a database transaction. Each TransacaoPagamento found becomes a
 * six-column QueryLine, and a queue of formatting parameters gives each column's type, width and
 * localized heading. A search with no results or with invalid data returns an empty result that
 * carries the same formatting; other storage errors roll back and are rethrown wrapped in
 * ExcecaoErroCAD.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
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

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais{

	/**
	 * Message keys passed to MensagensClient.getDescricao with the caller's locale to get the
	 * localized column headings; the store and hour headings use the literal keys
	 * "CONSULTA_LA_LOJA" and "CONSULTA_LA_HORA" instead.
	 */
	private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";
	private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";

	
  /**
   * Esse serviço realiza a busca da transações de pagamento pelos critérios sinalizados
   * e da página sinalizada
   * @param params contém:
   * params.elementAt(0) = data: (opcional) dado do tipo Data
   * params.elementAt(1) = codPdv: (opcional) dado do tipo String
   * params.elementAt(2) = numTrans: (opcional) dado do tipo Integer
   * params.elementAt(3) = loja: String - código da loja referente a transação
   * Último elemento = Vector
   * Paginação = 
   * Vector[1] = Número da Página a ser buscada: Integer
   * Vector[2] = Número de Elementos/Linhas por Página: Integer
   * @param parametrosInt parâmetros de internacionalização
   * @return ResultQueryComPaginacao: resultado da query paginada
   */
  public ResultQueryComPaginacao buscaTransacoesPagamentoPaginada(Vector parametros,  ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    // A filter left null here goes to the search as null; the store code starts as an empty string
    // and keeps that value when slot 3 is missing or null.
    Data data = null;
    String codPDV = null;
    Integer numTransacao = null;
    String loja = "";
    
    // Same Vector as the argument, not a copy, so parametros and paramsBusca always agree.
    Vector paramsBusca  = parametros;
    
    //Sem parâmetros, retorna um resultado de query vazio mas válido. 
    if (paramsBusca.size() == 0)
    {
      // Returns before any database access, and the result carries no formatting queue.
      return new ResultQueryComPaginacao();
    }

    // The paging Vector is always the last element, so its index depends on the size: with all
    // four filter slots plus paging (size 5) it sits at index 4, but with size 4 it sits at index
    // 3 and fails the String check on the store slot below. It must hold Integers at indexes 1 and
    // 2; index 0 is not read.
    Vector paramPaginacao = (Vector)parametros.lastElement();
    int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
    int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

    // Each filter slot follows the same rule: a null entry leaves the filter unset, and an entry
    // of the wrong type throws ExcecaoParametroInvalido wrapped in ExcecaoErroCAD before any
    // database access.
    if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
    {
      if (!(paramsBusca.elementAt(0) instanceof Data))
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      data = (Data)paramsBusca.elementAt(0);
    }
    if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null)
    {
      if (!(paramsBusca.elementAt(1) instanceof String))
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      codPDV = (String)paramsBusca.elementAt(1);
      // A blank code such as "   " becomes null, so it acts the same as an unset PDV filter.
      if (codPDV.trim().length() == 0)
      {
      	codPDV = null;
      }
    }
    if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null)
    {
      if (!(paramsBusca.elementAt(2) instanceof Integer))
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      numTransacao = (Integer)paramsBusca.elementAt(2);
    }
    if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null)
    {
      if (!(paramsBusca.elementAt(3) instanceof String))
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      loja = (String)paramsBusca.elementAt(3);
    }
   //Imprime os parâmetros de paginação passados
   CSIDebug.println("\tnumPagina:" + numPagina, 3);
   CSIDebug.println("\tnumElementos:" + numElementos, 3);
    
    //Faz a busca das transações de pagamento:
    CADBancoTransacoes bd = null; 
    TLog cadTransacoes;
    ResultQueryComPaginacao respostaBusca = null;
	  // bd is assigned only on the next line; if the register lookup itself throws one of the
	  // caught exceptions, each catch calls rollback on null, and the inner catch swallows the
	  // resulting exception.
	  try {
		// The register and the transaction database are both chosen by the store code, so an empty
		// code goes through to both lookups.
		cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
        bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
        
        //Cria resultQuery de saida
	    	respostaBusca = new ResultQueryComPaginacao();
	    	
	    	//Começando uma transação 
	    	bd.beginTransaction(6);
	    	
				EstruturaPagina estruturaPagina = null;
				    
				// Gets the filters, page size and page number in this order; the returned
				// structure holds up to three page slots, read below from PRIMEIRA_PAGINA to
				// TERCEIRA_PAGINA.
				estruturaPagina = cadTransacoes.buscaPaginadaFiltro(67, loja, data, codPDV, numTransacao, numElementos, numPagina);   
			
				// The database transaction covers only the search; after the commit, the method
				// builds the response from the structure already in memory.
				bd.commitTransaction();
				CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(), 3);
		    respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
		    // The page number reported back is the one held in the SEGUNDA_PAGINA slot of the
		    // structure.
		    respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
		    respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
				CSIDebug.println("\tSetou atributos do result query OK", 2);
		    //Preenche o vetor de blocos:
		    for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
		    {
		    	CSIDebug.println("\tnumero da pagina = "+i, 3);
		    	// Each slot's elements are added to the result under the same index i; a null slot
		    	// adds no lines for that index.
		    	Collection collection = estruturaPagina.getPagina(i);
			    if (collection != null)
			    {
			    	CSIDebug.println("\tcollection nao nulo:"+collection.size());
			    	Iterator iterator = collection.iterator();
			    	while(iterator.hasNext()){
			    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
			    		// Columns are added in the order store, date, coupon number, PDV,
			    		// transaction number, hour; the formatting queue below must list its
			    		// entries in that same order.
			    		QueryLine linha = new QueryLine();
			    		TransacaoPagamento trans =(TransacaoPagamento)iterator.next();
			    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");
			    		
			    				// loja
			    				DadoString dLoja = new DadoString();
		    					// The store column comes from the request parameter, not from the
		    					// transaction, so every row shows the same code, which may be the
		    					// empty string.
		    					dLoja.setValor(loja);
			    				linha.adicionaColuna(dLoja);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+loja);
			    				
			    				//data
			    				DadoData dData = new DadoData();
			    				dData.setValor(trans.getData());
			    				linha.adicionaColuna(dData);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+trans.getData());
	    				
			    				//Número do cupom
			    				DadoInt dNumeroCupom = new DadoInt(); 
			    				dNumeroCupom.setValor(trans.getNumeroCupom());
			    				linha.adicionaColuna(dNumeroCupom);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:"+trans.getNumeroCupom());
			    				
			    				// PDV
			    				DadoString dPdv = new DadoString();
			    				dPdv.setValor(trans.getNumeroPDV());
			    				// Only the PDV column gets an explicit empty description.
			    				dPdv.setDescricao("");
			    				linha.adicionaColuna(dPdv);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+trans.getNumeroPDV());
			    				
			    				// Número da transação
			    				DadoInt dNumero = new DadoInt();
			    				dNumero.setValor(trans.getNumero());
			    				linha.adicionaColuna(dNumero);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:"+trans.getNumero());
			    				
			    				//hora
		    					DadoHora dHora = new DadoHora();
			    				// The hour column is added even when the transaction has no date,
			    				// so every row keeps six columns; its value is then left unset.
			    				if (trans.getData() != null)
			    				{
			    					dHora.setValor(trans.getData().getHora());
			    				}
			    				linha.adicionaColuna(dHora);
			    				
			    // ADD
		    	respostaBusca.adicionaLinha(i, linha);
		    			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");				    		
		    		}//fim do while
				    }//FIM do IF
		    }//fim do FOR
		    //SETA NA RESPOSTA A FILAO COM OS PARAMETROS && Setta FILA de parametros
    		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
    		// loja
    		ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, 1, 10, "", ",",".",
    		                                                            		5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
    		// Entries follow the column order above. The type codes "S", "D", "I", "S", "I", "H"
    		// match the DadoString, DadoData, DadoInt, DadoString, DadoInt and DadoHora columns.
    		// The third argument is 10, 15, 30, 30, 30 and 10 for the six columns.
    		fila.incluiParametros(parametroLoja);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
    		// data
    		ParametrosFormatacao parametroData = new ParametrosFormatacao(0, 1, 15, "", ",","." ,
    		                                                                  5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);	
    		// The date and hour display patterns come from the caller's internationalization
    		// parameters, not from fixed values.
    		parametroData.setFormatoData(parametrosInt.getPadraoData());
    		fila.incluiParametros(parametroData);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
    		// Número de cupom
    		ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",",".",
    		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
    		fila.incluiParametros(parametroNumCupom);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
    		// id do PDV
    		ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
    		                                                                  5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
    		fila.incluiParametros(parametroNumPdv);    		
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
    		// número de transação
    		ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
    		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
    		fila.incluiParametros(parametroNumTrans);    		
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
    		// hora
    		ParametrosFormatacao parametroHora = new ParametrosFormatacao(0, 1, 10, "", ",","." ,
    		                                                                  5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
    		parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
    		fila.incluiParametros(parametroHora);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");
    		
    		// The same queue object is given to both setters.
    		respostaBusca.setFilaParametrosFormatacao(fila);
    		respostaBusca.setParametrosFormatacao(fila);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");
	  	}//fim do TRY
	  	catch (ExcecaoCADFatal e) 
	  	{
	  		// Any failure in the rollback is discarded, so the rethrown ExcecaoErroCAD always
	  		// wraps the original storage exception.
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
	  		throw new ExcecaoErroCAD(e);
	  	}
    	catch (ExcecaoCADTransacaoEmAndamento e) 
	  	{
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
        throw new ExcecaoErroCAD(e);
	  	}
    	catch (ExcecaoCADOpcaoInvalida e) 
	  	{
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
        throw new ExcecaoErroCAD(e);
	  	}
    	catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
	  	{
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
        throw new ExcecaoErroCAD(e);
	  	}
	  	catch (ExcecaoObjetoInexistente e) //Não encontrou resultado para a pesquisa
	  	{
	  		// A search with no results is not an error here: the method returns an empty result
	  		// with the full six-column formatting, so the caller can still show the column
	  		// headings.
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
	  		//Retorna uma coleção vazia:
	  		respostaBusca = new ResultQueryComPaginacao();
            //SETA NA RESPOSTA A FILAO COM OS PARAMETROS && Setta FILA de parametros
    		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
    		// Any exception while building the queue is swallowed. Both setters run only at the
    		// end of this block, so a failure before them returns an empty result with no
    		// formatting queue.
    		try 
    		{
    			// loja
    			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, 1, 10, "", ",",".",
    			                                                            		5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
    			fila.incluiParametros(parametroLoja);
    			// data
    			ParametrosFormatacao parametroData = new ParametrosFormatacao(0, 1, 15, "", ",","." ,
    			                                                                  5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);	
    			parametroData.setFormatoData(parametrosInt.getPadraoData());
    			fila.incluiParametros(parametroData);
    			// número do cupom
        		ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",",".",
        		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
        		fila.incluiParametros(parametroNumCupom);    			
        		// id do PDV
    			ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
    			                                                                  5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
    			fila.incluiParametros(parametroNumPdv);    		
    			// número da transação
        		ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
        		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
        		fila.incluiParametros(parametroNumTrans);    		
        		// hora da transação
    			ParametrosFormatacao parametroHora = new ParametrosFormatacao(0, 1, 10, "", ",","." ,
    			                                                                  5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
    			parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
    			fila.incluiParametros(parametroHora);
    			respostaBusca.setFilaParametrosFormatacao(fila);
    			respostaBusca.setParametrosFormatacao(fila);
    		}
    		catch (Exception f) {}
	  	}
	  	catch (ExcecaoDadoInvalido e) 
	  	{
	  		// Invalid data is handled the same way as no results: the stack trace is printed and
	  		// an empty, formatted result is returned instead of an exception.
	  		e.printStackTrace();
	  		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
		  	try { bd.rollbackTransaction(); } catch (Exception f) {}
	  		//Retorna uma coleção vazia:
	  		respostaBusca = new ResultQueryComPaginacao();
            //SETA NA RESPOSTA A FILAO COM OS PARAMETROS && Setta FILA de parametros
    		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
    		try 
    		{
    			// loja
    			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, 1, 10, "", ",",".",
    			                                                            		5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
    			fila.incluiParametros(parametroLoja);
    			// data
    			ParametrosFormatacao parametroData = new ParametrosFormatacao(0, 1, 15, "", ",","." ,
    			                                                                  5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);	
    			parametroData.setFormatoData(parametrosInt.getPadraoData());
    			fila.incluiParametros(parametroData);
    			// número do cupom
        		ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",",".",
        		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
        		fila.incluiParametros(parametroNumCupom);    			
        		// id do PDV
    			ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
    			                                                                  5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
    			fila.incluiParametros(parametroNumPdv);    		
    			// número da transação
        		ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
        		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
        		fila.incluiParametros(parametroNumTrans);    		
        		// hora da transação
    			ParametrosFormatacao parametroHora = new ParametrosFormatacao(0, 1, 10, "", ",","." ,
    			                                                                  5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
    			parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
    			fila.incluiParametros(parametroHora);
    			respostaBusca.setFilaParametrosFormatacao(fila);
    			respostaBusca.setParametrosFormatacao(fila);
    		}
    		catch (Exception f) {}
	  	}
    // Here respostaBusca is either the filled result or the empty one from a recovery branch; any
    // other caught exception has already left through a rethrow.
    return respostaBusca;
  }

	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";	
	private static String CONSULTA_LA_NUM_CLIENTE = "CONSULTA_LA_NUM_CLIENTE";
	private static String CONSULTA_LA_NUM_CONTA = "CONSULTA_LA_NUM_CONTA";
	private static String CONSULTA_LA_NUM_DOCUMENTO = "CONSULTA_LA_NUM_DOCUMENTO";	
	private static String CONSULTA_LA_NUM_ORDEM_VENDA = "CONSULTA_LA_NUM_ORDEM_VENDA";

  private IntRepositorioLojas cadLojas;
}
