/*
 * Builds tabular query results for two lookups: product serial numbers, filtered by product,
 * serial and store and split into pages, and a listing of sales orders. Each search gets its
 * registry and database handle through the registry concentrator given to the constructor, opens a
 * transaction, runs the registry query and commits. It then turns each returned object into a
 * QueryLine of DadoString columns and attaches a FilaParametrosFormatacao whose localized headers
 * follow the same column order. Database failures roll back and are rethrown wrapped in
 * ExcecaoErroCAD, while a not-found result yields an empty result that still carries its column
 * headers.
 */
package com.fensaro.components.av;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.dal.pedido.ConcentradorCadastrosPedido;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class BuscaDadosGeraisAV {

	/**
	 * Assigned only in the constructor; the serial-number search and the order-registry lookup
	 * both read it through getConcentradorCadastros().
	 */
	ConcentradorCadastrosComponente concentradorCadastros;
	

	/**
	 * The search expects this layout in parametros: index 0 is the product code, index 1 the
	 * serial number and index 2 the store, each a String or null. The last element is a Vector
	 * holding the page number at index 1 and the page size at index 2.
	 */
	private ResultQuery buscaProdutoSerialNumberPorDescPaginada(
		Vector parametros, ParametrosInternacionalizacao parametrosInt
	) throws ExcecaoErroCAD {

		String produto = null;
		String serial = null;
		String loja = "";
		Vector paramsBusca = parametros;

		// An empty vector returns an empty paginated result before any pagination element is read
		// or a transaction is opened.
		if(paramsBusca.size() == 0) {
			return new ResultQueryComPaginacao();
		}

		// O ultimo elemento traz os parametros de paginacao
		Vector paramPaginacao = (Vector)parametros.lastElement ();
		// Index 0 of the pagination vector is not read here.
		int numPagina = ((Integer)paramPaginacao.elementAt (1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt (2)).intValue();

		if(paramsBusca.size() >= 1 && paramsBusca.elementAt (0) != null) {

			if(!(paramsBusca.elementAt (0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
			}

			CADBancoProdutos bd = null;
			String produtoEp = (String)paramsBusca.elementAt (0);

			// Codigos curtos sao internos; os demais sao externos e precisam ser convertidos
			if(produtoEp.length() < 5) {
				produto = produtoEp;
				CSIDebug.println ("***************codigo Interno" + produto);
			} else {

				try {

					CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
					bd = getConcentradorCadastros().getCadastroBancoProdutos();
					// The transaction is opened only around the external-code lookup and committed
					// before the returned product is read, so the later serial search opens its
					// own transaction.
					bd.beginTransaction (6);
					CSIDebug.println ("***************codigo Externo" + produtoEp);
					Produto prod = cadProd.buscaPorCodigoExterno (produtoEp);
					bd.commitTransaction();
					// The last character of the returned code's string form is dropped, so a code
					// whose text is "48213" is searched as "4821".
					produto = prod.getNscu().toString();
					produto = produto.substring (0, produto.length() -1);
					CSIDebug.println ("***************codigo Interno Consultado" + produto);

				} catch(ExcecaoCADFatal e) {
					// In this branch every listed failure, including ExcecaoObjetoInexistente for
					// an unknown external code, rolls back, ignores any rollback error and is
					// rethrown wrapped. The serial search below handles not-found differently.
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				} catch(ExcecaoCADTransacaoEmAndamento e) {
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				} catch(ExcecaoCADOpcaoInvalida e) {
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				} catch(ExcecaoObjetoInexistente e) {
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				}

			}
		}

		// Serial number and store are optional. The store stays "" when absent, and that value
		// goes to the per-store registry and database lookups below.
		if(paramsBusca.size() >= 2 && paramsBusca.elementAt (1) != null) {
			if(!(paramsBusca.elementAt (1) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
			}
			serial = (String)paramsBusca.elementAt (1);
		}

		if(paramsBusca.size() >= 3 && paramsBusca.elementAt (2) != null) {
			if(!(paramsBusca.elementAt (2) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
			}
			loja = (String)paramsBusca.elementAt (2);
		}

		CSIDebug.println ("	numPagina:" + numPagina,3);
		CSIDebug.println ("	numElementos:" + numElementos,3);

		CADBancoProdutoSerialNumber bd = null;
		ResultQueryComPaginacao respostaBusca = null;

		try {

			CadastroProdutoSerialNumber cadProd = null;

			// Both the registry and its database handle are chosen by store, so the transaction is
			// opened on the same store's handle that the search uses.
			cadProd = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja (loja);
			bd = getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja (loja);

			respostaBusca = new ResultQueryComPaginacao();

			bd.beginTransaction (6);

			EstruturaPagina estruturaPagina = null;

			// Blank or whitespace-only product and serial values are passed as null rather than as
			// text.
			if(produto != null && produto.trim().length() == 0) produto = null;
			if(serial != null && serial.trim().length() == 0) serial = null;

			estruturaPagina = cadProd.buscaProdutos (
				loja, produto, serial, numPagina, numElementos
			);

			bd.commitTransaction();

			CSIDebug.println ("	estruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(),3);

			respostaBusca.setNumeroDePaginas (estruturaPagina.getNumTotalPaginas());
			// The number reported as fetched is taken from the SEGUNDA_PAGINA slot. The loop below
			// reads every slot from PRIMEIRA_PAGINA to TERCEIRA_PAGINA.
			respostaBusca.setNumPaginaBuscada (estruturaPagina.getNumPagina (EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina (estruturaPagina.getPosElementoPagina ());

			CSIDebug.println ("	Setou atributos do result query OK",2);

			// Each row is added under the slot index it came from, so rows keep their page
			// grouping in the result, and a null slot adds nothing.
			for(int i=EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {

				CSIDebug.println ("	numero da pagina = " + i,3);

				Collection collection = estruturaPagina.getPagina(i);

				if(collection != null) {

					CSIDebug.println ("	collection nao nulo:" + collection.size());

					Iterator iterator = collection.iterator();

					while(iterator.hasNext()) {

						CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> wihile");

						// Every row has four columns in this order: store, product code, serial
						// number and status text. The formatting queue built after the loop must
						// list its headers in the same order.
						QueryLine linha = new QueryLine();
						ProdutoSerialNumber prod = (ProdutoSerialNumber)iterator.next();

						DadoString dLoja = new DadoString();
						dLoja.setValor (loja);
						linha.adicionaColuna (dLoja);

						DadoString d = new DadoString();
						// The code and its check digit are joined with a hyphen, so code 1234 with
						// digit 5 shows as "1234-5".
						d.setValor (prod.getCodigoProduto().getCodigo()
						+ "-" + prod.getCodigoProduto().getDigitoVerificador());
						linha.adicionaColuna (d);

						DadoString d1 = new DadoString();
						d1.setValor (prod.getSerialNumber());
						linha.adicionaColuna (d1);

						DadoString d3 = new DadoString();
						// Only 0 and 1 map to available and reserved; any other byte value, such
						// as 2 or -1, shows the used text.
						byte status = prod.getStatusSerialNumber();

						String statusString = "";

						// 0 = disponivel, 1 = reservado, demais = usado
						if (status == 0)
						statusString = MensagensClient.getDescricao ("SERIAL_NUMBER_DISPONIVEL", parametrosInt.getLocale());
						else if (status == 1)
						statusString = MensagensClient.getDescricao ("SERIAL_NUMBER_RESERVADO", parametrosInt.getLocale());
						else
						statusString = MensagensClient.getDescricao ("SERIAL_NUMBER_USADO", parametrosInt.getLocale());

						d3.setValor (statusString);

						linha.adicionaColuna (d3);
						respostaBusca.adicionaLinha (i, linha);

					}
				}
			}

			// One formatting entry is queued per column, in column order, with widths 20, 30, 30
			// and 20 and headers localized with the caller's locale.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao pLoja = new ParametrosFormatacao(
				0,
				1,
				20, "", ",", ".", 5, 6, "S",
				MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),
				false);

			fila.incluiParametros (pLoja);
			CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> param 0");

			ParametrosFormatacao pCadastroProd = new ParametrosFormatacao(
				0,
				1,
				30, "", ",", ".", 5, 6, "S",
				MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()),
				false);
			// Only the product column gets the caller's date pattern.
			pCadastroProd.setFormatoData (parametrosInt.getPadraoData());
			fila.incluiParametros (pCadastroProd);
			CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> param 1");

			ParametrosFormatacao pNumeroSerial = new ParametrosFormatacao(
				0,
				1,
				30, "", ",", ".", 5, 6, "S",
				MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()),
				false);
			fila.incluiParametros (pNumeroSerial);
			CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> param 2");

			ParametrosFormatacao pStatus = new ParametrosFormatacao(
				0,
				1,
				20, "", ",", ".", 5, 6, "S",
				MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
				false);

			fila.incluiParametros (pStatus);
			// The same queue is set through both setters on the paginated result.
			respostaBusca.setFilaParametrosFormatacao (fila);

			respostaBusca.setParametrosFormatacao(fila);


		} catch(ExcecaoCADFatal e) {
			try { bd.rollbackTransaction(); } catch(Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch(Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			try { bd.rollbackTransaction(); } catch(Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try { bd.rollbackTransaction(); } catch(Exception f) {}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoObjetoInexistente e) {
			// When the search finds nothing, the transaction is rolled back and a fresh empty
			// result is returned with the four column headers. Any error while building those
			// headers is swallowed, so the queue may then be incomplete.
			try { bd.rollbackTransaction(); } catch(Exception f) {}
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pLoja = new ParametrosFormatacao(
					0,
					1,
					20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),
					false);
				fila.incluiParametros (pLoja);
				CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> param 0");
				ParametrosFormatacao pCadastroProd = new ParametrosFormatacao(
					0,
					1,
					30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()),
					false);
				pCadastroProd.setFormatoData (parametrosInt.getPadraoData());
				fila.incluiParametros (pCadastroProd);
				CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> param 1");
				ParametrosFormatacao pNumeroSerial = new ParametrosFormatacao(
					0,
					1,
					30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()),
					false);
				fila.incluiParametros (pNumeroSerial);
				CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> param 2");
				ParametrosFormatacao pStatus = new ParametrosFormatacao(
					0,
					1,
					20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
					false);
				fila.incluiParametros (pStatus);
				respostaBusca.setFilaParametrosFormatacao (fila);
				respostaBusca.setParametrosFormatacao(fila);
			} catch(Exception f) {}
		} catch(ExcecaoDadoInvalido e) {
			// Invalid data is handled like not-found: the stack trace is printed, the transaction
			// is rolled back and an empty result with headers is returned instead of an exception.
			e.printStackTrace();
			CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> DadoInvalida");
			try { bd.rollbackTransaction(); } catch(Exception f) {}
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pLoja = new ParametrosFormatacao(
					0,
					1,
					20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),
					false);
				fila.incluiParametros (pLoja);
				CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> param 0");
				ParametrosFormatacao pCadastroProd = new ParametrosFormatacao(
					0,
					1,
					30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()),
					false);
				pCadastroProd.setFormatoData (parametrosInt.getPadraoData());
				fila.incluiParametros (pCadastroProd);
				CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> param 1");
				ParametrosFormatacao pNumeroSerial = new ParametrosFormatacao(
					0,
					1,
					30, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()),
					false);
				fila.incluiParametros (pNumeroSerial);
				CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> param 2");
				ParametrosFormatacao pStatus = new ParametrosFormatacao(
					0,
					1,
					20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
					false);
				fila.incluiParametros (pStatus);
				respostaBusca.setFilaParametrosFormatacao (fila);
				respostaBusca.setParametrosFormatacao(fila);
			} catch(Exception f) {}
		}
		// After a not-found or invalid-data failure this result has no rows, so callers must
		// handle an empty table rather than an exception.
		return respostaBusca;
	}

	/**
	 * Status do Pedido
	 */
	private static String CONSULTA_LA_STATUS_PEDIDO =
	"CONSULTA_LA_STATUS_PEDIDO";

	/**
	 * Número do Pedido
	 */
	private static String CONSULTA_LA_NUM_PEDIDO =
	"CONSULTA_LA_NUM_PEDIDO";

	/**
	 * Cliente do Pedido
	 */
	private static String CONSULTA_LA_CLIENTE_PEDIDO =
	"CONSULTA_LA_CLIENTE_PEDIDO";

	/**
	 * Pedido
	 */
	private static String FORMAT_PEDIDO =
	"FORMAT_PEDIDO";

	/**
	 * Produto
	 */
	private static String CONSULTA_LA_COD_AUTOMACAO =
	"CONSULTA_LA_COD_AUTOMACAO";

	private static String CONSULTA_LA_COD_EXTERNO =
	"CONSULTA_LA_COD_EXTERNO";

	private static String FORMAT_PRODUTOS =
	"FORMAT_PRODUTOS";

	/**
	 * Vendedor
	 */
	private static String FORMAT_VENDEDOR =
	"FORMAT_VENDEDOR";

	/**
	 * The concentrator is stored as given; no check is made here, and the searches dereference it
	 * when they run.
	 */
	public BuscaDadosGeraisAV(ConcentradorCadastrosComponente concentrador) {
		concentradorCadastros = concentrador;
	}


	/**
	 * Busca os pedidos de venda.
	 * @return Um ResultQuery com número, status e cliente de cada pedido.
	 */
	private ResultQuery buscaPedidoVenda(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		CSIDebug.println("ConsultaDadosAV -> buscaPedidoVenda -> cheguei");

		//
		// Obtém os parâmetros para busca.
		//
		String val = "";

		// Only the first element is inspected. When present it must be a String, otherwise the
		// search fails with a wrapped ExcecaoParametroInvalido before any database access.
		if(parametros.size() >= 1) {
			if(!(parametros.firstElement() instanceof String)) {
				CSIDebug.println("SpConsultaDados -> buscaPedidoVenda -> 1o. lemento nao eh String:" +
					parametros.firstElement().getClass().getName());
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
			}
			CSIDebug.println("ConsultaDadosAV -> buscaPedidoVenda -> vai pegar 1o. elemento...");
			val = (String)parametros.firstElement();
			CSIDebug.println("ConsultaDadosAV -> buscaPedidoVenda -> vai pegar 1o. elemento...OK -> " + val);
		}

		//
		// Inicio de consulta do PedidoVenda
		//

		ResultQuery resposta = new ResultQuery();
		// The header queue is built before the query, so it is already in place when the not-found
		// branch returns the result with no rows.
		FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
		try {
			// Three columns are declared, order number, status and client name, with widths 20, 30
			// and 50, matching the order in which each row adds its values.
			ParametrosFormatacao pNumeroPedido =
				new ParametrosFormatacao(
					0,
					0,
					20,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient
						.getDescricao(
							CONSULTA_LA_NUM_PEDIDO,
							parametrosInt.getLocale()),
					false);

			filaParams.incluiParametros(pNumeroPedido);

			ParametrosFormatacao pStatusPedido =
				new ParametrosFormatacao(
					0,
					0,
					30,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient
						.getDescricao(
							CONSULTA_LA_STATUS_PEDIDO,
							parametrosInt.getLocale()),
					false


				);

			filaParams.incluiParametros(pStatusPedido);

			ParametrosFormatacao pCliente =
				new ParametrosFormatacao(
					0,
					0,
					50,
					"",
					"",
					"",
					1,
					10,
					"S",
					MensagensClient
						.getDescricao(
							CONSULTA_LA_CLIENTE_PEDIDO,
							parametrosInt.getLocale()),
					false

				);

			filaParams.incluiParametros(pCliente);

			resposta.setFilaParametrosFormatacao(filaParams);
		} catch(ExcecaoDadoInvalido ex) {
		}
		// Setting the queue again outside the try keeps it attached even when ExcecaoDadoInvalido
		// skipped the set inside, though the queue may then hold fewer entries.
		resposta.setFilaParametrosFormatacao(filaParams);

		CADBancoPedidos bd = null;

		try {

			CadastroPedidoVenda cadPedido = getConcentradorCadastros().getCadastroPedidos();
			// The database handle comes from the static ConcentradorCadastrosPedido accessor,
			// while the order registry comes from the instance concentrator.
			bd = ConcentradorCadastrosPedido.getCadastroBancoPedidos();
			bd.beginTransaction(6);

			PedidoVenda pv = null;
			Collection c = null;
			CSIDebug.println("ConsultaDadosAV -> buscaPedidoVenda -> vai buscar pedidos...");
			// busca() is called with no filters, and the transaction is committed before the
			// collection is iterated, so rows are built after the transaction has closed.
			c = cadPedido.busca();
			CSIDebug.println("ConsultaDadosAV -> buscaPedidoVenda -> vai buscar pedidos...OK");

			bd.commitTransaction();

			Iterator interacao;

			interacao = c.iterator();

			while(interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				pv = (PedidoVenda)interacao.next();

				DadoString d1 = new DadoString();
				// The order number and the client name are converted with String.valueOf, and the
				// status string is stored as returned.
				d1.setValor(String.valueOf(pv.getNumeroPedido()));
				linha.adicionaColuna(d1);

				DadoString d2 = new DadoString();
				d2.setValor(pv.getStatus());
				linha.adicionaColuna(d2);

				DadoString d3 = new DadoString();
				d3.setValor(String.valueOf(pv.getClientePedido().getNome()));
				linha.adicionaColuna(d3);

				CSIDebug.println("ConsultaDadosAV -> buscaPedidoVenda -> CHAVE->"+pv.getChaveString()+"<-");

				resposta.adicionaLinha(linha);
			}

		} catch(ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch(ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f) {
			}
		}

		return resposta;
	}

}
