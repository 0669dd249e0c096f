/*
 * Builds tabular results for reporting screens. One method lays out a store-by-day grid of closing
 * statuses from closing logs. The other runs a paged search of one store's sales transactions and
 * turns each transaction into a row that begins with an HTML radio button. In both, each row is a
 * QueryLine of typed values, and a FilaParametrosFormatacao holds one formatting entry per column
 * in the same order, so rows and queue must change together. The paged search opens a transaction
 * on the store's transaction database, commits right after fetching, and attempts a rollback on
 * each data-layer exception it catches.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoAcao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDecorator;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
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
import com.fensaro.services.query.DadoResultQuery;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Declares no instance fields of its own; each public method builds fresh result objects per call
 * from its arguments and the class's constant message keys.
 */
public class SpBuscaDadosGerais_Rel extends SP implements IntSpBuscaDadosGerais
{
    
    // chaves para recuperar a descrição dos campos da consulta
    private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
    /**
     * These are MensagensClient keys, not display text. The paged search also passes the literal
     * keys "CONSULTA_LA_HORA" and "CONSULTA_LA_LOJA" directly, so renaming a key means changing
     * those literals too.
     */
    private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
    private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";
    private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";
    private static String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";
    private static String CONSULTA_LA_VALOR_TOTAL = "CONSULTA_LA_VALOR_TOTAL";
    /**
     * The constant's name differs from its value: lookups ask for CB_LBL_NOME_CLIENTE, so only the
     * string decides the client column title.
     */
    private static String CONSULTA_LA_CLIENTE = "CB_LBL_NOME_CLIENTE";

	/**
	 * @param lojas: codigos das lojas (centros de custos)
	 * @param dataInicial: data do inicio do periodo de busca
	 * @param dataFinal: data do fim do periodo de busca
	 * @param dadosBuscados: logs de fechamento das lojas
	 * @return ResultQuery com o status de fechamento de cada loja em cada data do periodo
	 */
	public ResultQuery defineResultQueryStatusTodos(String[] lojas, Data dataInicial, Data dataFinal,
													Collection dadosBuscados, ParametrosInternacionalizacao parametrosInt,
													String statusAberto, String statusFechado, String statusProb, String statusSemMovto,
													String detalhes,
													String templateAcaoFechamentoDia, String templateAcaoConsistenciaVendas)
	{
		/**
		 * Buscar logs que sejam maior ou igual à data inicial e que seja menores ou igual a data final
		 */
		dataFinal = dataFinal.somaDias(1);
        
		// The end date has already been moved one day forward, so both day loops test against the
		// day after the requested end. The header gets one entry per pass of the first day loop
		// and each row gets one cell per pass of the second, so those two loop conditions decide
		// whether titles and cells line up.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
        
		// If a formatting entry is rejected, the error is only printed and the queue keeps the
		// entries added so far, so a result is still returned.
		try
		{
			// The leading "S" column holds the store code and takes its title from the
			// CONSULTA_LA_LOJA key in the caller's locale.
			ParametrosFormatacao pLoja =
				new ParametrosFormatacao(1, 1, 20, "", ",", ".", 5, 6,
						"S", MensagensClient.getDescricao(CONSULTA_LA_LOJA, parametrosInt.getLocale()), false);
			fila.incluiParametros(pLoja);
			// Adds one "T" column per day, titled with that day formatted by parametrosInt,
			// stepping with somaDias(1).
			for(Data dataTemp = dataInicial; dataTemp.depoisSemHora(dataFinal); dataTemp = dataTemp.somaDias(1))
			{
				ParametrosFormatacao pData =
					new ParametrosFormatacao(1, 1, 20, "", ",", ".", 5, 6,
							"T",
							parametrosInt.dataToString(dataTemp),
							false);
				fila.incluiParametros(pData);
			}
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
        
		ResultQuery respostaBusca = new ResultQuery();
		// Formatting for the nested two-column query built in "Problema" cells: two "A" entries
		// with empty titles. This one queue instance is shared by every such nested query.
		FilaParametrosFormatacao filaAcao = new FilaParametrosFormatacao();
		try
		{
			ParametrosFormatacao pfAcao =
				new ParametrosFormatacao(1, 1, 20, "", ",", ".", 5, 6,
						"A", "", false);
			filaAcao.incluiParametros(pfAcao);
			ParametrosFormatacao pfDetalhes =
				new ParametrosFormatacao(1, 1, 20, "", ",", ".", 5, 6,
						"A", "", false);
			filaAcao.incluiParametros(pfDetalhes);
		}
		catch (ExcecaoDadoInvalido e)
		{
			CSIDebug.println(e);
		}
        
        
        String codLoja = null;
        DadoAcao da = null;
         
        TransLogFechamento transFechamento = null;
        // These initial objects are placeholders; the "Problema" branch replaces both before use.
        DadoResultQuery dRQ = null;
        ResultQuery rq = null;
        dRQ= new DadoResultQuery();
        rq = new ResultQuery();
        
        // One row per store, in array order; an empty array yields a result with only the header
        // queue.
        for(int i=0; i< lojas.length;i++)
        {
        	QueryLine linha = new QueryLine();
        	codLoja =lojas[i];
        	// Each store restarts at dataInicial, so every row covers the same days.
        	Data dataAux =dataInicial;
        	DadoString loja = new DadoString();
        	loja.setValor(codLoja);
        	linha.adicionaColuna(loja);
    		for(; !dataAux.antesSemHora(dataFinal); dataAux= dataAux.somaDias(1))
    		{
        		// Linear scan of all logs for every cell, so the cost grows as stores × days ×
        		// logs; for example, 10 stores, 31 days and 300 logs give up to 93,000
        		// comparisons.
        		Iterator it = dadosBuscados.iterator();
        		boolean transacaoEncontrada = false;
        		// A fresh decorator per cell, so highlight and type settings never leak from one
        		// day to the next.
        		DadoDecorator dDec = new DadoDecorator();
        		while(it.hasNext())
        		{
        			transFechamento=(TransLogFechamento) it.next();
			        // The store code of each log must be non-null since equals is called on it.
			        // Dates are compared without the time, so a log stamped at any hour of that
			        // day matches.
			        boolean lojaIgual =  transFechamento.getCodigoLoja().equals(codLoja);
	    			boolean dataIgual = transFechamento.getData().equalsSemHora(dataAux);

        			// Only the first matching log counts; the break below stops the scan, so later
        			// duplicates for the same store and day are ignored.
        			if(lojaIgual && dataIgual)
        			{
	        			transacaoEncontrada = true;
	        			// The status is matched against the exact, case-sensitive strings
	        			// "Fechado", "Aberto" and "Problema", and must be non-null.
	        			String status = transFechamento.getStatusFechamento();
	        			Data dataAtual = transFechamento.getData();
	        			
	        			if(status.equals("Fechado"))
	        			{
	        				// A closed day gets plain status text with a null action and highlight
	        				// 0.
	        				da=criarDadoAcao(statusFechado,null);
	        				dDec.setCorDestaque(0);
	    					dDec.setDado(da);
	    					dDec.setTipoDado("A");
	        				
	        			}
	        			else if(status.equals("Aberto"))
	        			{	
	        				// The action parameters are the log's formatted date followed by the
	        				// store code; the "Problema" branch builds the same two-element array
	        				// for both of its templates.
	        				String[] params={parametrosInt.dataToString(dataAtual),codLoja};
	        				da=criarDadoAcao(statusAberto,criarAcao(templateAcaoFechamentoDia,params));
	        				dDec.setDado(da);
	    	        		// An open day gets a closing-template action and highlight 1.
	    	        		dDec.setCorDestaque(1);
	    					dDec.setTipoDado("A");
	        			}
	        			else if(status.equals("Problema"))
	        				{
	        					String[] params={parametrosInt.dataToString(dataAtual),codLoja};
	        					da=criarDadoAcao(statusProb,criarAcao(templateAcaoFechamentoDia,params));
	        					
	        					// New objects per problem cell, so each cell owns its nested
	        					// query. Reusing one instance would make every problem cell point
	        					// at the same query, and lines would pile up across cells.
	        					dRQ= new DadoResultQuery();
	        			        rq = new ResultQuery();
	        					rq.setFilaParametrosFormatacao(filaAcao);
	        					QueryLine ql = new QueryLine();
	        					ql.adicionaColuna(da);
		        				// The second nested column is the details action built from the
		        				// consistency-check template with the same date and store
		        				// parameters.
		        				DadoAcao daDetalhes = criarDadoAcao(detalhes,criarAcao(templateAcaoConsistenciaVendas,params));
		        				ql.adicionaColuna( daDetalhes);
		        				rq.adicionaLinha(ql);
		        				dRQ.setValor(rq);
	        			        // The cell's type is "Q" rather than "A" because its value is the
	        			        // nested one-line query holding both actions; highlight 2 marks
	        			        // the problem.
	        			        dDec.setDado(dRQ);
	        			        dDec.setCorDestaque(2);
	        			        dDec.setTipoDado("Q");
	        				}
	        			// One column is appended per matched day, then the scan of logs stops.
	        			linha.adicionaColuna(dDec);
	        			break;
        		}
		        				       
        		}
        		//se a transação não foi encontrada = não houve movto para aquela data e loja
        		if(!transacaoEncontrada)
		        {
        			// No log for this store and day means no activity: the no-movement text with
        			// highlight 0, the same highlight as a closed day.
        			da=criarDadoAcao(statusSemMovto,null);
        			dDec.setDado(da);
        			dDec.setTipoDado("A");
        			dDec.setCorDestaque(0);
        			linha.adicionaColuna(dDec);
		         }   
        	}

        	respostaBusca.adicionaLinha(linha);
        }
		
		// The header queue is attached only after all rows are built.
		respostaBusca.setFilaParametrosFormatacao(fila);
		return respostaBusca;
	}
	
	
	/**
	 * Paged search of one store's sale transactions. Positional parameters are: 0 the date (Data),
	 * 1 the point-of-sale code (String), 2 the transaction number (Integer), 3 the store (String).
	 * The paging Vector is the last element.
	 */
	public ResultQueryComPaginacao buscaTransacoesVendaPaginadaVersaoHTML(
	        Vector parametros,
	        ParametrosInternacionalizacao parametrosInt)throws ExcecaoErroCAD
	{
	   Data data = null;
	    String codPDV = null;
	    Integer numTransacao = null;
	    String loja = "";

	    Vector paramsBusca = parametros;
	    // The paging Vector's element 1 is the page number and element 2 the page size; element 0
	    // is not read. Because it is the last element and the type checks at indexes 0 to 3 reject
	    // a Vector, any call that gets past them has at least five elements.
	    Vector paramPaginacao = (Vector) parametros.lastElement();

	    // Plain Integer casts: a value of another type raises ClassCastException rather than
	    // ExcecaoErroCAD.
	    int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
	    int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();
    
	    if(paramsBusca.size() == 0)
	        return new ResultQueryComPaginacao();
        
	    // A null entry is skipped and its filter stays at the default; a non-null entry of the
	    // wrong type raises ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
	    if(   (paramsBusca.size() >= 1)
	            &&(paramsBusca.elementAt(0) != null) ){
	        if( !(paramsBusca.elementAt(0) instanceof Data)){
	            throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
	    }
	        data = (Data) paramsBusca.elementAt(0);

	    }
	    
	    if((paramsBusca.size() >= 2)
	            && (paramsBusca.elementAt(1) != null) ){
	        if( !(paramsBusca.elementAt(1) instanceof String)){
	                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	        }
	        codPDV = (String) paramsBusca.elementAt(1);

	        // A blank code such as "  " becomes null, so it is treated the same as an absent code.
	        if(codPDV.trim().length() == 0)
	            codPDV = null;
	    }
	    
	    if((paramsBusca.size() >= 3)
	            && (paramsBusca.elementAt(2) != null) ){
	        if( !(paramsBusca.elementAt(2) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	            numTransacao = (Integer) paramsBusca.elementAt(2);
	    }

	    if((paramsBusca.size() >= 4)
	            && (paramsBusca.elementAt(3) != null) ){
	        if( !(paramsBusca.elementAt(3) instanceof String)){
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());            
	            }
	        
	        // The store defaults to "" when absent or null and is passed as-is to the per-store
	        // lookups and the search.
	        loja = (String) paramsBusca.elementAt(3);
	    }

	    // bd stays null until the second lookup returns. If the first lookup throws, the rollback
	    // in a catch block calls a method on null, and that NullPointerException is caught and
	    // logged by the inner catch.
	    CADBancoTransacoes bd = null;

	    ResultQueryComPaginacao respostaBusca = null;		
	    try
	    {			
	        TLogVenda cadTransacoes = getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);			
	        bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);			
	        respostaBusca = new ResultQueryComPaginacao();
	        // The transaction is opened only after both lookups succeed; the argument is passed
	        // through unchanged.
	        bd.beginTransaction(6);			    	
	        
	        EstruturaPagina estruturaPagina = null;
	        // The date, code and transaction-number filters may be null here; the page size and
	        // page number come from the paging Vector.
	        estruturaPagina = cadTransacoes.buscaPaginadaFiltro(
	                10, loja,data,codPDV,numTransacao
	                , numElementos, numPagina);
			// The commit comes right after the fetch, so building rows below works only on the
			// EstruturaPagina already in memory.
			bd.commitTransaction();			
			
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported to the caller is read from the SEGUNDA_PAGINA slot of the
			// structure.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			
			// Visits the slots from PRIMEIRA_PAGINA to TERCEIRA_PAGINA inclusive, skips null
			// slots, and files each line under its slot index i.
			for(int i=EstruturaPagina.PRIMEIRA_PAGINA;i<= EstruturaPagina.TERCEIRA_PAGINA;i++) 
			{
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null)
				{
					for(Iterator iterator = collection.iterator(); iterator.hasNext();)
					{
					    QueryLine linha  = new QueryLine();
						// The cast requires every element of a page to be a TransVendaComPedido.
						TransVendaComPedido trans = (TransVendaComPedido) iterator.next();
						
						//adiciona uma coluna inicial com o valor do radio
						DadoString dRadio= new DadoString();
						// The store and point-of-sale code are entity-encoded so that any "#" or
						// space inside them cannot clash with the "#" separators or split the
						// unquoted attribute.
						String lojaAtributo = codificaAtributoHtml(loja);
						// For example, store "01 A", code "3" and number 7 give name=01&#32;A and
						// value=01&#32;A#<date text>#3#7. The date and number are concatenated
						// without encoding.
						String radio ="<input name="+lojaAtributo+" type=radio value="+lojaAtributo+"#"+trans.getData()+"#"+codificaAtributoHtml(trans.getNumeroPDV())+"#"+trans.getNumero()+" onClick=transSelec(this.value)>";
						dRadio.setValor(radio);
						linha.adicionaColuna(dRadio);
						
						//guarda o valor da loja que esse radio se refere
						DadoString dLoja = new DadoString();
						// The raw, unencoded store code is kept as its own column next to the
						// radio.
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						 linha.adicionaColuna( dData);						
						
						
						DadoInt dNumeroCupom = new DadoInt();
						dNumeroCupom.setValor(trans.getNumeroCupom());
						linha.adicionaColuna( dNumeroCupom);	

						DadoString dNumeroPdv = new DadoString();
						dNumeroPdv.setValor(trans.getNumeroPDV());
						dNumeroPdv.setDescricao("");
						linha.adicionaColuna( dNumeroPdv);

						DadoInt dNumero = new DadoInt();
						dNumero.setValor(trans.getNumero());
						linha.adicionaColuna( dNumero);
						
						
						// The hour is set only when the date exists. The empty DadoHora is still
						// added so that every row keeps nine columns, matching the nine formatting
						// entries.
						DadoHora dHora = new DadoHora();
						if(trans.getData() != null) {
							dHora.setValor(trans.getData().getHora());
						}
						linha.adicionaColuna( dHora);
						
						DadoString dCliente = new DadoString();
						// Defaults to an empty string when there is no client or the client has no
						// name.
						dCliente.setValor("");
						if((trans.getClienteTransacao() != null) &&
						    (trans.getClienteTransacao()
								.getNome() != null)){
			   						dCliente.setValor(trans.getClienteTransacao()
							.getNome());
						}
						linha.adicionaColuna(dCliente);														
						
						DadoCSIBigDecimal dValor = new DadoCSIBigDecimal();
						// The total stays unset when null, but the column is still added to keep
						// the row aligned.
						if(trans.getValorTotalCupom() != null) {
							dValor.setValor(trans.getValorTotalCupom());
						}
						linha.adicionaColuna( dValor);
															
															
						respostaBusca.adicionaLinha(i,linha);
					}
				}
			}
			
			//Montando ParametrosFormatacao
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			

			// Nine entries, in the same order as the row columns: radio, store, date, receipt
			// number, point of sale, transaction number, hour, client, total.
			ParametrosFormatacao pRadio = new ParametrosFormatacao(
			        0, 1, 10, "", ",", ".",
					5, 
					6,
					"S", "", false);
			fila.incluiParametros(pRadio);
			
			ParametrosFormatacao pLoja  = new ParametrosFormatacao(
			        0,
			        1,
					10,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),
                    	false);
			fila.incluiParametros(pLoja);			

			ParametrosFormatacao pData = new ParametrosFormatacao(
			        0, 1, 15, "", ",", ".",
					5, 6,
					"D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
			// The date column uses the locale's date pattern from parametrosInt.
			pData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(pData);			
			
			ParametrosFormatacao pNumCupom = new ParametrosFormatacao(
			        0, 1, 20, "", ",", ".",
                    5, 
                    6,
                    "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumCupom);			
			
			ParametrosFormatacao pNumPdv = new ParametrosFormatacao(
			        0, 1, 20, "", ",", ".",
					5, 6,
					"S", 
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumPdv);			
			
			ParametrosFormatacao pNumTrans = new ParametrosFormatacao(
			        0, 1, 25, "", "," , ".",
                    5, 
                    6,
                    "I",
                    MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumTrans);			
			
			ParametrosFormatacao pHora = new ParametrosFormatacao(
			        0, 1, 10, "", ",", ".",
                    5, 
                    6, 
                    "H",
					MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
			// The hour column uses the locale's time pattern from parametrosInt.
			pHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(pHora);			
			
			ParametrosFormatacao pCliente = new ParametrosFormatacao(
			        0, 1, 30, "","," , ".",
			                5, 6,
					"S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE, 
							parametrosInt.getLocale()), false);
			fila.incluiParametros(pCliente);			
			
			ParametrosFormatacao pValorTotal = new ParametrosFormatacao(
			        0, 1, 15, "", "," , ".",
			                5, 
			                6, 
			                "F",
			                MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(pValorTotal);			

			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same queue instance is set through both setters.
			respostaBusca.setParametrosFormatacao(fila);
		}
		catch(ExcecaoCADFatal e){
		    // Rollback errors are only logged; the original data-layer exception is then wrapped
		    // in ExcecaoErroCAD and thrown.
		    try{
		        bd.rollbackTransaction();
		    } catch(Exception f){
		        CSIDebug.println(f);
		    	}
		    throw new ExcecaoErroCAD(e);
	}
		catch(ExcecaoCADTransacaoEmAndamento e){
		    try{
		        bd.rollbackTransaction();
		    } catch(Exception f){
		        CSIDebug.println(f);
		    }
		    throw new ExcecaoErroCAD(e);
		    }
		catch(ExcecaoCADOpcaoInvalida e){
		        try{
		            bd.rollbackTransaction();
		        } catch(Exception f){    		                
		            CSIDebug.println(f);
				}
		            throw new ExcecaoErroCAD(e);
		}		
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
		    try{
		        bd.rollbackTransaction();
		    } catch(Exception f){
		        CSIDebug.println(f);
		    }
		    throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoObjetoInexistente e){
		    try{
		        bd.rollbackTransaction();
		    } catch(Exception f){
		        CSIDebug.println(f);
		    	}
		            
		            // When nothing is found, the method returns an empty paged result carrying the
		            // same nine column titles instead of throwing; any rows already collected are
		            // discarded because respostaBusca is replaced.
		            respostaBusca = new ResultQueryComPaginacao();
		            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();			
		    try{
			    ParametrosFormatacao pRadio = new ParametrosFormatacao(
			            0, 1, 10, "", ",", ".",
			                5, 
			                6,
							"S", "", false);
			fila.incluiParametros(pRadio);
			
			ParametrosFormatacao pLoja  = new ParametrosFormatacao(
			        0, 1, 10, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),
		             false);
			fila.incluiParametros(pLoja);			
					
			ParametrosFormatacao pData = new ParametrosFormatacao(
			        0, 1, 15, "", ",", ".",
					5, 6,
					"D",
					MensagensClient.getDescricao(CONSULTA_LA_DATA,
							parametrosInt.getLocale()), false);
			pData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(pData);			
					
			ParametrosFormatacao pNumCupom = new ParametrosFormatacao(
			        0, 1, 20, "", ",", ".",
                    5, 
                    6,
                    "I",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumCupom);			
					
			ParametrosFormatacao pNumPdv = new ParametrosFormatacao(
			        0, 1, 20, "", ",", ".",
					5, 
					6,
                    "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumPdv);			
					
			ParametrosFormatacao pNumTrans = new ParametrosFormatacao(
			        0, 1, 25, "","," , ".",
                    5, 
                    6,
                    "I",
                    MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumTrans);			
					
			ParametrosFormatacao pHora = new ParametrosFormatacao(
			        0, 1, 10, "","," , ".",
                    5, 
                    6, 
                    "H",
					MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()), false);
			pHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(pHora);			
					
			ParametrosFormatacao pCliente = new ParametrosFormatacao(
                    0, 1, 30,
                    "", "," , ".",
                    5, 
                    6,
                    "S",
					MensagensClient.getDescricao(CONSULTA_LA_CLIENTE,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(pCliente);			
					
			ParametrosFormatacao pValorTotal = new ParametrosFormatacao(
                    0, 1, 15, "" ,",",".",
                    5, 
                    6, 
                    "F",
                    MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(pValorTotal);			

			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
		        } catch(Exception f){
			CSIDebug.println(f);
		        }
		    }
		catch(ExcecaoDadoInvalido e){
		    // ExcecaoDadoInvalido can come from row values or from a ParametrosFormatacao. It is
		    // logged, a rollback is attempted, and an empty result with the nine titles replaces
		    // any rows built so far.
		    CSIDebug.println(e);
		    CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");            
		     try{
		            bd.rollbackTransaction();
		     } catch(Exception f){
		       CSIDebug.println(f);
		     }
		            
		     respostaBusca = new ResultQueryComPaginacao();
		     FilaParametrosFormatacao fila = new FilaParametrosFormatacao();			
			try {				
            ParametrosFormatacao pRadio = new ParametrosFormatacao(
            		0, 1, 10, "", ",", ".",
					5, 
					6,
					"S", "", false);		    
		    fila.incluiParametros(pRadio);
		                        
		    ParametrosFormatacao pLoja  = new ParametrosFormatacao(
		            0, 1, 10, "", ",", ".",
                    5, 
                    6, 
                    "S", 
                    MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),
                false);
		    fila.incluiParametros(pLoja);			
		    			
		    ParametrosFormatacao pData = new ParametrosFormatacao(
		            0, 1, 15, "", ",", ".",
                    5, 
                    6,
                    "D",
                    MensagensClient.getDescricao(CONSULTA_LA_DATA,
		                    parametrosInt.getLocale()), false);
		    pData.setFormatoData(parametrosInt.getPadraoData());
		    fila.incluiParametros(pData);			
               
		    ParametrosFormatacao pNumCupom = new ParametrosFormatacao(
                    0, 1, 20, "", ",", ".",
                    5,
                    6,
                    "I",
                    MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pNumCupom);			
               
		    ParametrosFormatacao pNumPdv = new ParametrosFormatacao(
                    0, 1, 20, "", ",", ".",
                    5,
                    6, 
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pNumPdv);			
                 
		    ParametrosFormatacao pNumTrans = new ParametrosFormatacao(
                    0, 1, 25,"", "," , ".",
                    5, 
                    6,
                    "I",
                    MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pNumTrans);			
                 
		    ParametrosFormatacao pHora = new ParametrosFormatacao(
                    0, 1, 10, "", "," , ".",
                    5,
                    6, 
                    "H",
                    MensagensClient.getDescricao("CONSULTA_LA_HORA",
		                    parametrosInt.getLocale()), false);
		    pHora.setFormatoHora(parametrosInt.getPadraoHora());
		    fila.incluiParametros(pHora);			
                 
		    ParametrosFormatacao pCliente = new ParametrosFormatacao(
                    0, 1, 30, "",",", ".",
                    5, 
                    6, 
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CLIENTE,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pCliente);			
                 
		    ParametrosFormatacao pValorTotal = new ParametrosFormatacao(
                    0, 1, 15, "", ",",".",
                    5, 
                    6, 
                    "F",
                    MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL,
		                    parametrosInt.getLocale()), false);
		    fila.incluiParametros(pValorTotal);			
												
			respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);        
		} catch(Exception f){                        
                        CSIDebug.println(f);
                    }
            }
	
	// Reached after success or after either fallback branch; the other four exception types leave
	// by throwing.
	return respostaBusca;
	    }

	/**
	 * Escapes a value for use inside an unquoted HTML attribute. Letters, digits and "-", "_",
	 * ".", ":" pass through; every other char becomes a decimal entity, so a space gives "&#32;"
	 * and "#" gives "&#35;". A null input becomes the text "null" via String.valueOf, not an
	 * exception.
	 */
	private static String codificaAtributoHtml(String valor)
	{
		String texto = String.valueOf(valor);
		// The initial capacity is the input length; the buffer grows when characters expand into
		// entities.
		StringBuffer sb = new StringBuffer(texto.length());
		for(int i = 0; i < texto.length(); i++)
		{
			char c = texto.charAt(i);
			// Character.isLetterOrDigit also accepts non-ASCII letters, so a value such as "ç"
			// passes through unchanged.
			if(Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.' || c == ':')
				sb.append(c);
			else
				sb.append("&#").append((int) c).append(';');
		}
		return sb.toString();
	}
	
}
