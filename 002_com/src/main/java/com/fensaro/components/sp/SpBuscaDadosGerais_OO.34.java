/*
 * Answers a paged search for one store's sale transactions that are neither deleted nor cancelled,
 * and turns the result into a table the client can draw. The search method checks a positional
 * Vector of filters and opens a transaction on the store's transaction database. It then asks the
 * store's transaction registry for a page structure, commits, and copies each TransVendaComPedido
 * into a six-column QueryLine. A matching queue of six ParametrosFormatacao, with headings from
 * MensagensClient in the caller's locale, tells the client how to show each column. Registry
 * errors are rolled back and rethrown as ExcecaoErroCAD, while a missing object or invalid data
 * gives an empty result that still carries the column formats.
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
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Has no instance state of its own; each call works only on its arguments and on the registries
 * reached through getConcentradorCadastros().
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

	/**
	 * Message keys that MensagensClient.getDescricao resolves per locale into the column headings
	 * of the formatting queue.
	 */
	private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_HORA = "CONSULTA_LA_HORA";
	private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";
	private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";
	
	/**
	 * Busca paginada das transações de venda não excluídas e não canceladas,
	 * filtrando por data, PDV, número da transação e loja. O último elemento
	 * de parametros é um Vector com o número da página (posição 1) e o número
	 * de elementos por página (posição 2).
	 * 
	 * Cada linha do resultado contém: loja, data, número do cupom, PDV,
	 * NSU e hora.
	 * 
	 * @throws ExcecaoErroCAD Quando ocorre algum problema no acesso ao cadastro
	 * ou um parâmetro é inválido.
	 */
	public ResultQueryComPaginacao buscaTransacoesVendaNaoExcluidasNaoCanceladasPaginada(
			Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

		// Variaveis da consulta
		Data data = null;
		// Filters left null are passed to the registry search as null.
		String codPDV = null;
		Integer numTransacao = null;
		// Starts as an empty string rather than null, so when no store is given both registry
		// lookups and the store column of every row receive "".
		String loja = "";
		
		// Parâmetros
		Vector paramsBusca = parametros;
		// paramsBusca and parametros are the same Vector, so the paging Vector counts toward
		// paramsBusca.size() and sits in the last position. It is not a Data, String or Integer,
		// so any call with fewer than five elements puts it in a filter slot and ends in
		// ExcecaoParametroInvalido. For example, with [data, paging] the check on index 1 fails.
		// Callers therefore pass four filter slots, null where unused, and then the paging Vector.
		Vector paramPaginacao = (Vector)parametros.lastElement();
		// Index 0 of the paging Vector is not read; index 1 is the page and index 2 the page size.
		// Both must be Integer, or the cast throws ClassCastException before the try block,
		// unwrapped by ExcecaoErroCAD.
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		
		if (paramsBusca.size() == 0) {
			return new ResultQueryComPaginacao();		
		}

		// Trata parâmetro data
		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
			// A non-null element of the wrong type is rejected at once, wrapped in ExcecaoErroCAD,
			// before any registry or database is touched.
			if (!(paramsBusca.elementAt(0) instanceof Data)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());				
			} else {
				data = (Data) paramsBusca.elementAt(0);
			}
		}
		
		// Trata parâmetro codPDV
		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
			if (!(paramsBusca.elementAt(1) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());				
			} else {
				codPDV = (String) paramsBusca.elementAt(1);
				// A blank or whitespace-only PDV code such as "  " becomes null, so it counts as
				// no filter rather than as a PDV code made of spaces.
				if (codPDV.trim().length() == 0) {
					codPDV = null;
				}
			}
		}
		
		// Trata parâmetro numTransacao
		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
			// The transaction number must be an Integer object; a Long or a String in this slot is
			// rejected, not converted.
			if (!(paramsBusca.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());				
			} else {
				numTransacao = (Integer) paramsBusca.elementAt(2);
			}
		}
		
		// Trata parâmetro loja
		if (paramsBusca.size() >= 4 
				&& paramsBusca.elementAt(3) != null) {
			// The store filter is the only one that falls back to "" instead of null when its slot
			// is null.
			if (!(paramsBusca.elementAt(3) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				loja = (String) paramsBusca.elementAt(3);
			}
		}
		CSIDebug.println("\tnumPagina:" + numPagina,3);
		CSIDebug.println("\tnumElementos:" + numElementos,3);
		
		// Montando as variáveis para recuperação dos dados
		TLog cadTransacoes = null;
		CADBancoTransacoes bd = null; 
		ResultQueryComPaginacao respostaBusca = null;
		try {
			// Both lookups use the same store string. If either throws, bd may still be null when
			// a catch block below tries to roll back, and that failure is swallowed there.
			cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);				
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
			
			respostaBusca = new ResultQueryComPaginacao();
			
			// The argument 6 is passed as it stands. The registry search runs between this call
			// and commitTransaction, and every catch block below tries to roll back.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;
			CSIDebug.println("Loja:"+loja+"#");
			CSIDebug.println("Data:"+data+"#");
			CSIDebug.println("PDV:"+codPDV+"#");
			CSIDebug.println("NSU:"+numTransacao+"#");
			CSIDebug.println("Num elementos:"+numElementos+"#");
			CSIDebug.println("Pagina:"+numPagina+"#");
			estruturaPagina = cadTransacoes.buscaPaginadaTransacoesVendaNaoCanceladas(loja, data, codPDV,
					numTransacao,numElementos,numPagina);					
			// The commit comes as soon as the page structure is in hand; everything after it only
			// reads estruturaPagina and builds objects in memory.
			bd.commitTransaction();
			
			// Monta a estrutura com paginação para a resposta da consulta
		    // ----- INICIO --------
			CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(),3);
	      	// Paging data is copied from the structure: the total number of pages, the page number
	      	// held in the SEGUNDA_PAGINA slot (reported as the page searched), and the element
	      	// position.
	      	respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());	      	
	      	respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));	      	
	      	respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
	      	CSIDebug.println("\tSetou atributos do result query OK",2);
	      	// The structure holds page slots PRIMEIRA_PAGINA through TERCEIRA_PAGINA inclusive. A
	      	// slot whose collection is null is skipped, and rows are stored under the same index
	      	// i, so the response keeps each slot's rows apart.
	      	for (int i = EstruturaPagina.PRIMEIRA_PAGINA;i<=EstruturaPagina.TERCEIRA_PAGINA;i++) {
	      		CSIDebug.println("\tnumero da pagina = " + i,3);
	      		Collection collection = estruturaPagina.getPagina(i);
	      		if (collection!= null) {
	      			CSIDebug.println("\tcollection nao nulo:" + collection.size());
	      			Iterator iterator = collection.iterator();
	      			while(iterator.hasNext()) {
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
	      				QueryLine linha = new QueryLine();
	      				// Each element is cast to TransVendaComPedido; any other type throws
	      				// ClassCastException, which none of the catch blocks below handle.
	      				TransVendaComPedido trans = (TransVendaComPedido)iterator.next();	      						      			
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");
	      				DadoString dLoja = new DadoString();
	      				// The store column repeats the filter value, not a field of the
	      				// transaction, so every row of one call carries the same store, "" when
	      				// none was given.
	      				dLoja.setValor(loja);
	      				linha.adicionaColuna(dLoja);
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+loja);
	      				
	      				DadoData dData = new DadoData();
	      				dData.setValor(trans.getData());
	      				linha.adicionaColuna(dData);	      				
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+trans.getData());
	      				
	      				DadoInt dNumeroCupom = new DadoInt();
	      				dNumeroCupom.setValor(trans.getNumeroCupom());
	      				linha.adicionaColuna(dNumeroCupom);
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:"+trans.getNumeroCupom());
	      				
	      				DadoString d = new DadoString();
	      				// The PDV column is given an empty description, while the store column's
	      				// description is never set.
	      				d.setValor(trans.getNumeroPDV());
	      				d.setDescricao("");
	      				linha.adicionaColuna(d);
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+trans.getNumeroPDV());
	      				
	      				DadoInt d2 = new DadoInt();
	      				d2.setValor(trans.getNumero());
	      				linha.adicionaColuna(d2);	      				
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:"+trans.getNumero());	      				
	      				// The hour column is added even when the transaction has no date, so every
	      				// line has exactly six columns: store, date, coupon, PDV, NSU, hour. That
	      				// order must match the formatting queue built below.
	      				DadoHora dHora = new DadoHora();
	      				if (trans.getData() != null) {
	      					// The hour is read from the transaction's Data object, not from a
	      					// separate field, and is left unset when that Data is null.
	      					dHora.setValor(trans.getData().getHora());	      					
	      				}
	      				linha.adicionaColuna(dHora);
	      				
	      				respostaBusca.adicionaLinha(i, linha);
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");
	      			}
	      		}
	      	}
			//setando as linhas de parâmetros para a coleção
	      	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	      	
			// Only the width, type code and heading differ among the six entries: store "S" width
			// 10, date "D" 15, coupon "I" 30, PDV "S" 30, NSU "I" 30, hour "H" 10. The other
			// arguments are the same in all six.
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, //horiz 
			        																1, //vert
			        																10, //largura
			        																"", //prefixo
			        																",", //sep decimal
			        																".", //sep milhar
			        																5, //precisão
			        																6, // escala
			        																"S",
			        																MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
			        																false);
			// The debug text on this line numbers the entries 0 to 5, which matches their column
			// positions.
			fila.incluiParametros(parametroLoja);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
			
			ParametrosFormatacao parametroData = new ParametrosFormatacao(0, //horiz 
			        																1, //vert
			        																15, //largura
			        																"", //prefixo
			        																",", //sep decimal
			        																".", //sep milhar
			        																5, //precisão
			        																6, // escala
			        																"D",
			        																MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
			        																false);
			// The date pattern comes from the caller's internationalization parameters, so the
			// same rows are shown differently per locale.
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
			
			ParametrosFormatacao parametroCupom = new ParametrosFormatacao(	0, //horiz 
			        																1, //vert
			        																30, //largura
			        																"", //prefixo
			        																",", //sep decimal
			        																".", //sep milhar
			        																5, //precisão
			        																6, // escala
			        																"I",
			        																MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
			        																false);
			fila.incluiParametros(parametroCupom);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
			
			ParametrosFormatacao parametroPdv = new ParametrosFormatacao(	0, //horiz 
		        																1, //vert
		        																30, //largura
		        																"", //prefixo
		        																",", //sep decimal
		        																".", //sep milhar
		        																5, //precisão
		        																6, // escala
		        																"S",
		        																MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
		        																false);
			fila.incluiParametros(parametroPdv);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
			
			ParametrosFormatacao parametroNsu = new ParametrosFormatacao(	0, //horiz 
		        																1, //vert
		        																30, //largura
		        																"", //prefixo
		        																",", //sep decimal
		        																".", //sep milhar
		        																5, //precisão
		        																6, // escala
		        																"I",
		        																MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
		        																false);
			fila.incluiParametros(parametroNsu);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
			
			ParametrosFormatacao parametroHora = new ParametrosFormatacao(	0, //horiz 
			        																1, //vert
			        																10, //largura
			        																"", //prefixo
			        																",", //sep decimal
			        																".", //sep milhar
			        																5, //precisão
			        																6, // escala
			        																"H",
			        																MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
			        																false);
			// Like the date entry, the hour entry takes its pattern from the caller's parameters.
			parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(parametroHora);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");
			
			// The same queue object is handed to both setters.
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");
	      	// ----- FIM --------
		} catch (ExcecaoCADFatal e) {
			// Any failure of the rollback itself, including a null bd when a lookup threw before
			// bd was set, is swallowed so that the wrapped original exception is what the caller
			// receives.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			// Wrapping in ExcecaoErroCAD means callers catch one type for each of these four
			// registry exceptions.
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			// Same roll-back-and-wrap handling as above, for the transaction-already-in-progress
			// case.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			// Same handling for an invalid option reported by the registry.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			// Same handling when no transaction is in progress.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			// A missing object is not passed on as an error: after the rollback attempt the method
			// returns an empty result instead of throwing.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			// Replaces the result built so far, so rows added before the failure are dropped. Its
			// paging values are whatever a new ResultQueryComPaginacao holds.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    // The six column formats are rebuilt with the same widths, types and headings as the
		    // normal path, so the client can still draw an empty table with headings; keep both
		    // copies in step.
		    try {
		    	ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, //horiz 
	        																1, //vert
	        																10, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"S",
	        																MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroLoja);
				
				ParametrosFormatacao parametroData = new ParametrosFormatacao(0, //horiz 
	        																1, //vert
	        																15, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"D",
	        																MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
	        																false);
		    	parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);
				
				ParametrosFormatacao parametroCupom = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"I",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroCupom);
				
				ParametrosFormatacao parametroPdv = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"S",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroPdv);
				
				ParametrosFormatacao parametroNsu = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"I",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroNsu);
				
				ParametrosFormatacao parametroHora = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																10, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"H",
	        																MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
	        																false);
		    	parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(parametroHora);
				
				// If building any entry above throws, the empty catch below skips these setters
				// and the result goes back with no formatting queue.
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
		    } catch (Exception e1) {
			}
			
		} catch (ExcecaoDadoInvalido e) {
			// Unlike the other handlers, invalid data is also printed with a stack trace. It then
			// gets the same empty-result handling as a missing object.
			e.printStackTrace();
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			// Rows already added to the earlier result are dropped here as well.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    // The same six formats as the normal path, which must be kept in step with it.
		    try {
		    	ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, //horiz 
	        																1, //vert
	        																10, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"S",
	        																MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroLoja);
				
				ParametrosFormatacao parametroData = new ParametrosFormatacao(0, //horiz 
	        																1, //vert
	        																15, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"D",
	        																MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
	        																false);
		    	parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);
				
				ParametrosFormatacao parametroCupom = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"I",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroCupom);
				
				ParametrosFormatacao parametroPdv = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"S",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroPdv);
				
				ParametrosFormatacao parametroNsu = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"I",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroNsu);
				
				ParametrosFormatacao parametroHora = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																10, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"H",
	        																MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
	        																false);
		    	parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(parametroHora);
				
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
		    } catch (Exception e1) {
			}
		}
		// respostaBusca is never null here. The normal path assigns it before the search, and each
		// of the two handlers that do not rethrow assigns a new one.
		return respostaBusca;
		
	}

}
