/*
 * Builds a paged, HTML-ready listing of one store's sales transactions and offers two lookups that
 * pass straight to a store repository. The paged search reads positional filters from a Vector and
 * opens a transaction on the store's transaction database. It fetches a page structure, commits,
 * and turns each transaction bean into a QueryLine of nine cells whose first cell is an HTML radio
 * input. It then attaches a queue of nine formatting parameters, one per cell in the same order.
 * When nothing is found or data is invalid, it returns a result with no rows that still carries
 * that queue; other data-layer errors are rolled back and rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais{

	/**
	 * Store repository used by both lookup methods, each of which throws ExcecaoErroCAD wrapping
	 * ExcecaoLocal while this is null.
	 */
	private IntRepositorioLojas cadLojas;

	/**
	 * Message keys resolved through MensagensClient.getDescricao with the request locale to
	 * produce the column titles of the listing.
	 */
	private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";
	private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
	private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";
	private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";
	private static String CONSULTA_LA_VALOR_TOTAL = "CONSULTA_LA_VALOR_TOTAL";
	/**
	 * Title key for the customer-name column, which uses a different prefix from the other keys.
	 */
	private static String CONSULTA_LA_CLIENTE = "CB_LBL_NOME_CLIENTE";


	/**
	 * Entries 0 to 3 of parametros are optional filters: a Data, a PDV code String, an Integer
	 * transaction number and a store code String. The last entry is a Vector whose elements 1 and
	 * 2 are the page number and page size. A null filter leaves that filter unset, and a filter of
	 * the wrong type throws ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
	 */
	public ResultQueryComPaginacao buscaTransacoesVendaPaginadaVersaoHTML(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		// Defaults to the empty string rather than null, and this value is used unchanged to pick
		// the store's registers and to fill the store column.
		String loja = "";



		Vector paramsBusca 	= parametros;
		// The pagination vector also counts toward size(), so filter slots must be filled, with
		// null for unused ones. With only three entries, element 2 would be this vector and would
		// fail the Integer check below.
		Vector paramPaginacao = (Vector) parametros.lastElement();

		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
    	int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		// Verifica o tamanho do vetor de parâmetros.
		if (paramsBusca.size() == 0)
			return new ResultQueryComPaginacao();

		// Valida a data
		if (paramsBusca.size() >= 1){
			if (paramsBusca.elementAt(0) != null){
				// Only the type is checked here; any Data instance is accepted as the date filter.
				if (!(paramsBusca.elementAt(0) instanceof Data))
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				data = (Data) paramsBusca.elementAt(0);
			}
		}

		// Valida o código do PDV
		if (paramsBusca.size() >= 2){
			if (paramsBusca.elementAt(1) != null){
				if (!(paramsBusca.elementAt(1) instanceof String))
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				codPDV =  (String) paramsBusca.elementAt(1);
				// A blank PDV code counts as no filter, so "  " becomes null, the same as leaving
				// the slot null.
				if (codPDV.trim().length() == 0)
					codPDV = null;
			}
		}

		// Valida o número da transação
		if (paramsBusca.size() >= 3){
			if (paramsBusca.elementAt(2) != null){
				if (!(paramsBusca.elementAt(2) instanceof Integer))
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				numTransacao =  (Integer) paramsBusca.elementAt(2);
			}
		}

		// Valida a loja
		if (paramsBusca.size() >= 4){
			if (paramsBusca.elementAt(3) != null){
				if (!(paramsBusca.elementAt(3) instanceof String))
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				// An explicit empty string is accepted here and behaves the same as the default.
				loja = (String) paramsBusca.elementAt(3);
			}
		}


		CSIDebug.println("	numPagina:"+numPagina, 3);
		CSIDebug.println("	numElementos:"+numElementos, 3);


		QueryLine linha = null;
		TransVendaComPedido transVendaPedido = null;
		TLogVenda cadTransacoes = null;
		EstruturaPagina estruturaPagina = null;
		CADBancoTransacoes bd = null;
		Collection collection = null;
		Iterator iterator = null;
		ResultQueryComPaginacao respostaBusca = null;

		try{
			// Both the sales-transaction register and the transaction database are chosen by the
			// store code, so loja decides which data is searched.
			cadTransacoes = getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
			respostaBusca = new ResultQueryComPaginacao();

			// The paged search runs between beginTransaction and commitTransaction on bd. If one
			// of the caught data-layer exceptions occurs, the handlers below attempt a rollback
			// and ignore any error the rollback itself raises.
			bd.beginTransaction(6);

			// Filters left null (data, codPDV, numTransacao) are passed as null; numElementos is
			// the page size and numPagina the requested page.
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(10, loja,  data, codPDV, numTransacao, numElementos, numPagina);

			bd.commitTransaction();


			CSIDebug.println("	estruturaPagina.getNumTotalPaginas() = "+estruturaPagina.getNumTotalPaginas(), 3);
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported back is the one stored for the SEGUNDA_PAGINA slot of the
			// structure, not numPagina as received.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			CSIDebug.println("	Setou atributos do result query OK", 2);

			// Visits every page slot from PRIMEIRA_PAGINA through TERCEIRA_PAGINA and skips slots
			// whose collection is null. Each row is added under its slot index i, so the result
			// keeps rows grouped by slot.
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
				CSIDebug.println("	numero da pagina = "+i, 3);
				collection = estruturaPagina.getPagina(i);
				if(collection != null){
					CSIDebug.println("	collection nao nulo:" + collection.size());
					iterator = collection.iterator();
					while (iterator.hasNext()) {
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
						linha = new QueryLine();
						// Every element is cast to TransVendaComPedido. Any other type raises
						// ClassCastException, which none of the catch blocks below handles, so it
						// leaves the method.
						transVendaPedido = (TransVendaComPedido) iterator.next(); //pega o bean
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");

						//celulas da linha
						// botão de seleção com loja#data#PDV#número da transação
						DadoString d0 = new DadoString();
						String acesso = "";
						// Radio value is store#date#PDV#transaction number, using the text form of
						// each value. For example, store "01", PDV "3" and number 45 give
						// "01#<date text>#3#45".
						String valorRadio = loja + "#" + transVendaPedido.getData() + "#" + transVendaPedido.getNumeroPDV() + "#" + transVendaPedido.getNumero();
						// Both the name and the value are attribute-escaped, so a quote or angle
						// bracket in the store code or PDV cannot end the attribute early. The
						// name is the store code, so every radio in one listing shares one group
						// and only one can be selected.
						acesso = "<input name=\"" + codificaAtributoHtml(loja) + "\" type=radio value=\"" + codificaAtributoHtml(valorRadio) + "\" onClick=transSelec(this.value)>";
						d0.setValor(acesso);
						linha.adicionaColuna(d0);


						// Cell order is radio, store, date, coupon number, PDV, transaction
						// number, hour, customer and total. This order must match the order of the
						// formatting queue built below.
						DadoString d1 = new DadoString();
						d1.setValor(loja);
						linha.adicionaColuna(d1);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+ loja);

						DadoData d2 = new DadoData();
						d2.setValor(transVendaPedido.getData());
						linha.adicionaColuna(d2);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+ transVendaPedido.getData());

						DadoInt d3 = new DadoInt();
						d3.setValor(transVendaPedido.getNumeroCupom());
						linha.adicionaColuna(d3);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:"+ transVendaPedido.getNumeroCupom());

						DadoString d4 = new DadoString();
						d4.setValor(transVendaPedido.getNumeroPDV());
						d4.setDescricao("");
						linha.adicionaColuna(d4);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+ transVendaPedido.getNumeroPDV());

						DadoInt d5 = new DadoInt();
						d5.setValor(transVendaPedido.getNumero());
						linha.adicionaColuna(d5);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:"+ transVendaPedido.getNumero());

						DadoHora d6 = new DadoHora();
						// When the date is null the hour cell stays without a value, but it is
						// still added so every row keeps nine cells.
						if(transVendaPedido.getData() != null){
							d6.setValor(transVendaPedido.getData().getHora());
						}
						linha.adicionaColuna(d6);

						// Customer name defaults to the empty string when either the customer or
						// the name is null.
						DadoString d7 = new DadoString();
						d7.setValor("");
						if(transVendaPedido.getClienteTransacao() != null){
							if(transVendaPedido.getClienteTransacao().getNome()!= null){
								d7.setValor(transVendaPedido.getClienteTransacao().getNome());
							}
						}
						linha.adicionaColuna(d7);

						DadoCSIBigDecimal d8 = new DadoCSIBigDecimal();
						// A null total leaves the cell unset rather than storing zero.
						if(transVendaPedido.getValorTotalCupom() != null){
							d8.setValor(transVendaPedido.getValorTotalCupom());
						}
						linha.adicionaColuna(d8);

						respostaBusca.adicionaLinha(i, linha);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");
					}
				}
			}

			// One ParametrosFormatacao is queued per cell, in cell order. The type codes S, D, I,
			// H and F line up with the DadoString, DadoData, DadoInt, DadoHora and
			// DadoCSIBigDecimal cells. Each title comes from the localized message keys.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p0 = null;
			ParametrosFormatacao p1 = null;
			ParametrosFormatacao p2 = null;
			ParametrosFormatacao p3 = null;
			ParametrosFormatacao p4 = null;
			ParametrosFormatacao p5 = null;
			ParametrosFormatacao p6 = null;
			ParametrosFormatacao p7 = null;
			ParametrosFormatacao pRadio = null;

			// The radio column gets an empty title, since its cells carry the HTML input.
			pRadio = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", "", false);
			fila.incluiParametros(pRadio);

			p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
			fila.incluiParametros(p0);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");


			p1 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
			// The date column uses the date pattern of the request's internationalization
			// settings, as the hour column below uses its hour pattern.
			p1.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(p1);

			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");

			p2 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");

			p3 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");

			p4 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
			fila.incluiParametros(p4);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");

			p5 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
			p5.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(p5);

			p6 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE, parametrosInt.getLocale()), false);
			fila.incluiParametros(p6);

			// The total column is typed F to match the DadoCSIBigDecimal total cells.
			p7 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "F", MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(p7);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");

			// The same queue is handed to the result through both setters.
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");

		}catch (ExcecaoCADFatal e) {
			// For this and the next three data-layer exceptions, the transaction is rolled back if
			// possible and the cause is rethrown wrapped in ExcecaoErroCAD.
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			// A missing object is not reported as an error. After the rollback, the caller gets a
			// new result with no rows that still carries the nine column definitions.
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}


			// This queue repeats the one built on the normal path; any change to columns there
			// must be copied here and in the next handler.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try{
				ParametrosFormatacao p0 = null;
				ParametrosFormatacao p1 = null;
				ParametrosFormatacao p2 = null;
				ParametrosFormatacao p3 = null;
				ParametrosFormatacao p4 = null;
				ParametrosFormatacao p5 = null;
				ParametrosFormatacao p6 = null;
				ParametrosFormatacao p7 = null;
				ParametrosFormatacao pRadio = null;

				pRadio = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", "", false);
				fila.incluiParametros(pRadio);

				p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
				p1 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				p1.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(p1);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
				p2 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
				p3 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
				p4 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(p4);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
				p5 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
				p5.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(p5);
				p6 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE, parametrosInt.getLocale()), false);
				fila.incluiParametros(p6);
				p7 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "F", MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p7);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			}catch(Exception t){}


		} catch (ExcecaoDadoInvalido e) {
			// Invalid data is handled like a missing object, an empty result with column
			// definitions, but its stack trace is printed first.
			e.printStackTrace();
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}


			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try{
				ParametrosFormatacao p0 = null;
				ParametrosFormatacao p1 = null;
				ParametrosFormatacao p2 = null;
				ParametrosFormatacao p3 = null;
				ParametrosFormatacao p4 = null;
				ParametrosFormatacao p5 = null;
				ParametrosFormatacao p6 = null;
				ParametrosFormatacao p7 = null;
				ParametrosFormatacao pRadio = null;

				pRadio = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", "", false);
				fila.incluiParametros(pRadio);

				p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
				p1 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				p1.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(p1);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
				p2 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
				p3 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
				p4 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(p4);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
				p5 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
				p5.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(p5);
				p6 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE, parametrosInt.getLocale()), false);
				fila.incluiParametros(p6);
				p7 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "F", MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p7);
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			}catch(Exception t){}

		}
		// Holds either the filled result from the normal path or the empty result built by one of
		// the two non-throwing handlers.
		return respostaBusca;
	}


	/**
	 * Busca as informações básicas das lojas com as contas bancárias
	 * @param codigosLojas Uma lista com os códigos das lojas(parceiros) onde desejamos obter as informações bancárias
	 * @return resultado da query
	 * @exception ExcecaoErroCAD Indica erro ao conectar com o banco
	 * @exception ExcecaoObjetoInexistente Indica que não existem objetos em função do filtro selecionado
	 */
	public ResultQueryLight buscaInfoBancariasDasLojas(String[] codigosLojas) throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		// Guard against an unset repository, turning it into the ExcecaoErroCAD the caller already
		// handles.
		if (cadLojas == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
		// ExcecaoObjetoInexistente raised by the repository passes through unchanged to the
		// caller.
		return cadLojas.buscaInfoBancariasDasLojas(codigosLojas);
	}

	/**
	 * Este metodo busca todas as siglas e Nomes das UF cadastradas no sistema
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */

	public List buscaListaUFs() throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		if (cadLojas == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
		// The list content and element type are whatever the repository returns; this method adds
		// nothing to it.
		return cadLojas.buscaListaSiglasNomeUF();
	}

	/**
	 * Escapes text so it can go inside a double- or single-quoted HTML attribute. For example,
	 * a"b<c becomes a&quot;b&lt;c.
	 */
	private static String codificaAtributoHtml(String texto) {
		// A null input yields the four-letter text "null", the same text Java string concatenation
		// produces for null.
		if (texto == null)
			return "null";
		// Capacity starts at the input length and grows as escapes lengthen the output.
		StringBuffer sb = new StringBuffer(texto.length());
		// The text is scanned one character at a time, and only the input is examined, so an '&'
		// that was already escaped is escaped again. For example, &amp; becomes &amp;amp;.
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// The single quote becomes a numeric reference, so "O'Brien" becomes "O&#39;Brien"
				// and is also safe inside single-quoted attributes.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
