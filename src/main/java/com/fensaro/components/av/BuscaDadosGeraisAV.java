/*
 * Answers named search commands. executeQuery compares a command string with a fixed list and
 * hands the parameter Vector to one private search. That search returns a ResultQuery, or a
 * ResultQueryComPaginacao when paged, made of QueryLine rows plus a FilaParametrosFormatacao that
 * gives each column its width and localized heading. Each search asks the shared
 * concentradorCadastros for a registry and a bank object, opens a transaction with
 * beginTransaction(6), reads, commits, then builds rows from the returned objects. Bank errors
 * roll back and rethrow wrapped in ExcecaoErroCAD; not-found and invalid-data errors mostly return
 * no rows but keep the column formats.
 */
package com.fensaro.components.av;

import com.fensaro.components.Componente;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.dictionaries.CadastroDicionario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CestaEP;
import com.fensaro.info.produtosEP.ProdutoAgregadoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.info.constantes.TiposTransacao;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import java.util.Enumeration;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.services.dal.pedido.ConcentradorCadastrosPedido;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;

public class BuscaDadosGeraisAV {
	/**
	 * These hold message keys, not display texts. Each search passes one of them, with the request
	 * locale, to MensagensClient.getDescricao to get a column heading. CONSULTA_LA_CODIGO,
	 * CONSULTA_LA_DESC and CONSULTA_LA_NOME head the code, description and name columns of most
	 * result tables built below.
	 */
	private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
	private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
	/**
	 * Holds the same key text as CONSULTA_LA_DESC, so buscaProdutoAgregadoPorDesc, the only reader
	 * of this constant, gets the same localized heading as the other description columns.
	 */
	private static String CONSULTA_LA_DESC_COMPLETA = "CONSULTA_LA_DESC";
	private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
	/**
	 * These two keys head the login columns that only buscaUsuariosPorNome adds. Those columns are
	 * filled from UsuarioFuncionario.getLogin and getLoginPDV, or left as empty strings for other
	 * users.
	 */
	private static String CONSULTA_LA_LOGIN_SP = "CONSULTA_LA_LOGIN_SP";
	private static String CONSULTA_LA_LOGIN_PDV = "CONSULTA_LA_LOGIN_PDV";
	/**
	 * Heading key for the quantity-and-unit column. Every product search fills that column with
	 * the padded quantity text, a space and the unit description, or leaves it empty.
	 */
	private static String CONSULTA_UNIDADE_QTD = "CONSULTA_UNIDADE_QTD";
	/**
	 * Source of every registry and bank object used in this class. Whichever constructor runs sets
	 * it, and nothing here replaces it afterwards. Each search asks it again, through
	 * getConcentradorCadastros, for the registry and bank it needs instead of keeping them in
	 * fields.
	 */
	ConcentradorCadastrosComponente concentradorCadastros;

	/**
	 * Takes the registry hub from the component once. Nothing is caught here, so the declared
	 * configuration and state exceptions reach the caller as thrown. The second constructor
	 * further down accepts the hub directly and declares no exceptions.
	 */
	public BuscaDadosGeraisAV(Componente componente)
			throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido {
		concentradorCadastros = componente.getConcentradorCadastros();
	}

	/**
	 * Handles the BUSCA_CONSULTA_PEDIDO command by searching orders with a filter Hashtable. Each
	 * order becomes a row of four text columns: number, date text, client name and RG. Not-found
	 * and invalid-data errors give an empty table that still has the four column formats. The four
	 * bank exceptions are rolled back and rethrown as ExcecaoErroCAD.
	 */
	private ResultQuery buscaConsultaPedido(Vector parametros,
			ParametrosInternacionalizacao paramInternacionalizacao)
			throws ExcecaoErroCAD {
		CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido()");
		// Only the first element is used, and it must be a Hashtable of filter values that is
		// handed unchanged to CadastroPedidoVenda.busca. An empty Vector makes firstElement throw
		// NoSuchElementException, and another type throws ClassCastException. Neither is caught
		// below, so both leave the method before any transaction is opened.
		Hashtable dadosConsulta = (Hashtable) parametros.firstElement();
		ResultQuery respostaBusca = new ResultQuery();

		CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO");
		
		// Declared outside the try so that every catch block can roll back. It is still null when
		// the failure comes before getCadastroBancoPedidos returns. The rollback call then fails
		// with a NullPointerException, and the surrounding catch of Exception absorbs that as
		// well.
		CADBancoPedidos bdPedidos = null;
		
		try {
			CadastroPedidoVenda cadConsultaPedidoVenda = getConcentradorCadastros()
					.getCadastroPedidos();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 1");
			bdPedidos = getConcentradorCadastros()
					.getCadastroBancoPedidos();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 2");
			// The registry read runs between beginTransaction(6) and commitTransaction. Rows are
			// built after the commit from the objects already returned, so no transaction stays
			// open while strings are formatted. Every method in this class that opens a
			// transaction passes this same fixed argument 6.
			bdPedidos.beginTransaction(6);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 3");
			// The filter Hashtable goes to the registry exactly as the caller built it; this
			// method neither reads nor validates its keys.
			Collection collection = cadConsultaPedidoVenda.busca(dadosConsulta);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 4");
			bdPedidos.commitTransaction();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 5");

			// Colocando os itens em um ResultQuery
			CSIDebug
					.println("Executou query de consulta de pedido");
			// Rows keep the order in which the registry's collection iterates; nothing here sorts
			// them.
			Iterator iterator = collection.iterator();
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 6");
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				PedidoVenda pedido = (PedidoVenda) iterator.next();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 7");
				
				String numeroPedido = "";
				// The order number goes through String.valueOf, so 1532 becomes the text "1532".
				// The date column uses the order date's own dataToString form, so its layout comes
				// from that class and not from the request locale.
				numeroPedido = String.valueOf(pedido.getNumeroPedido());
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NUM PEDIDO");
				String dataPedido = pedido.getData().dataToString();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI DATA PEDIDO");
				String nomeCliente = pedido.getNomeCliente();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NOME CLIENTE");
				String rgCliente = pedido.getRGCliente();
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NUM RG");

				DadoString dNumPed = new DadoString();
				dNumPed.setValor(numeroPedido);
				linha.adicionaColuna(dNumPed);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA NUM PEDIDO");

				DadoString dDataPed = new DadoString();
				dDataPed.setValor(dataPedido);
				linha.adicionaColuna(dDataPed);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA DATA PEDIDO");

				DadoString dNomeCli = new DadoString();
				dNomeCli.setValor(nomeCliente);
				linha.adicionaColuna(dNomeCli);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA NOME CLIENTE");
				
				DadoString dRGCli = new DadoString();
				// A missing RG is stored as an empty string. That way the fourth cell is always
				// set and every row keeps four columns that line up with the four formats.
				if (rgCliente != null) {
					dRGCli.setValor(rgCliente);
				} else {
					dRGCli.setValor("");
				}
				linha.adicionaColuna(dRGCli);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA RG CLIENTE");

				respostaBusca.adicionaLinha(linha);
				CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI QUERYLINE NO RESULTQUERY");
			}
			// The four formats follow the row's column order: widths 30, 20, 70 and 30 for number,
			// date, name and RG. The heading argument is the literal key text, such as
			// PEDIDO_TAB_COL_PEDIDO, and not a MensagensClient lookup as in the other searches. A
			// failure here throws ExcecaoDadoInvalido and lands in the last handler.
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			ParametrosFormatacao pColPedido = new ParametrosFormatacao(
					1, 0, 30, "", "", "", 0,
					10, "S", "PEDIDO_TAB_COL_PEDIDO", false);
			filaParams.incluiParametros(pColPedido);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NUM PEDIDO");
			ParametrosFormatacao pColData = new ParametrosFormatacao(
					1, 0, 20, "", "", "", 0,
					10, "S", "PEDIDO_TAB_COL_DATA", false);
			filaParams.incluiParametros(pColData);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL DATA PEDIDO");
			ParametrosFormatacao pColNome = new ParametrosFormatacao(
					1, 0, 70, "", "", "", 0,
					10, "S", "PEDIDO_TAB_COL_NOME", false);
			filaParams.incluiParametros(pColNome);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NOME CLIENTE");
			ParametrosFormatacao pColRG = new ParametrosFormatacao(
					1, 0, 30, "", "", "", 0,
					10, "S", "PEDIDO_TAB_COL_RG", false);
			filaParams.incluiParametros(pColRG);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL RG CLIENTE");
			// The queue is attached only after all rows exist. A failure building it therefore
			// sends control to the invalid-data handler, which discards those rows.
			respostaBusca.setFilaParametrosFormatacao(filaParams);
			CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : INCLUI PARAMS FORMAT NO RESULTQUERY");

		} catch (ExcecaoCADFatal e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("buscaHistorico() -> excecao obj inexistente");
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			// Retornando o result query sem linhas, apenas com os parametros
			// de formatacao
			respostaBusca = new ResultQuery();
			FilaParametrosFormatacao filaParams;
			try {
				filaParams = new FilaParametrosFormatacao();
				ParametrosFormatacao pColPedido = new ParametrosFormatacao(
						1, 0, 30, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_PEDIDO", false);
				filaParams.incluiParametros(pColPedido);
				ParametrosFormatacao pColData = new ParametrosFormatacao(
						1, 0, 20, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_DATA", false);
				filaParams.incluiParametros(pColData);
				ParametrosFormatacao pColNome = new ParametrosFormatacao(
						1, 0, 70, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_NOME", false);
				filaParams.incluiParametros(pColNome);
				ParametrosFormatacao pColRG = new ParametrosFormatacao(
						1, 0, 30, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_RG", false);
				filaParams.incluiParametros(pColRG);
				respostaBusca.setFilaParametrosFormatacao(filaParams);
			} catch (ExcecaoDadoInvalido edi) {
				edi.printStackTrace();
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bdPedidos.rollbackTransaction();
			} catch (Exception f) {
			}
			// Retornando o result query sem linhas, apenas com os parametros
			// de formatacao
			respostaBusca = new ResultQuery();
			FilaParametrosFormatacao filaParams;
			try {
				filaParams = new FilaParametrosFormatacao();
				ParametrosFormatacao pColPedido = new ParametrosFormatacao(
						1, 0, 30, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_PEDIDO", false);
				filaParams.incluiParametros(pColPedido);
				ParametrosFormatacao pColData = new ParametrosFormatacao(
						1, 0, 20, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_DATA", false);
				filaParams.incluiParametros(pColData);
				ParametrosFormatacao pColNome = new ParametrosFormatacao(
						1, 0, 70, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_NOME", false);
				filaParams.incluiParametros(pColNome);
				ParametrosFormatacao pColRG = new ParametrosFormatacao(
						1, 0, 30, "", "", "",
						0, 10, "S", "PEDIDO_TAB_COL_RG", false);
				filaParams.incluiParametros(pColRG);
				respostaBusca.setFilaParametrosFormatacao(filaParams);
			} catch (ExcecaoDadoInvalido edi) {
				edi.printStackTrace();
			}
		}
		CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido() = FIM :)");
		return respostaBusca;
	}

	/**
	 * Public read of the whole dictionary; executeQuery does not dispatch to it. The registry is
	 * fetched before the transaction, so a failure there needs no rollback. The transaction is
	 * then opened on the products bank around getDicionario and committed before the method
	 * returns. Each checked failure of the fetch, the begin or the commit is rewrapped as
	 * ExcecaoErroCAD.
	 */
	public Dicionario buscaDicionario() throws ExcecaoErroCAD {
		CadastroDicionario cadastroDic;
		try {
			cadastroDic = getConcentradorCadastros()
					.getCadastroDicionario();
		} catch (ExcecaoLocal e) {
			throw new ExcecaoErroCAD(e);
		}
		// The dictionary read shares the products bank transaction; no separate dictionary bank is
		// asked for here.
		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		Dicionario resultado = null;
		resultado = cadastroDic.getDicionario();
		// The commit runs after the value has been read, and the value is returned only when the
		// commit succeeds.
		try {
			getConcentradorCadastros().getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return resultado;
	}

	/**
	 * Os planos de pagamento do banco do componente (codigo, nome) que recebem na forma do primeiro
	 * parametro, para o browser de planos do pedido (MicBrowserPlanos, com a forma do pedido).
	 */
	private ResultQuery buscaPlanosPorFormaRecebimento(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// The form code must be the first element and must be a String. An empty Vector or another
		// type fails here, before any bank object is fetched, with ExcecaoParametroInvalido
		// wrapped in ExcecaoErroCAD.
		if (parametros.size() < 1 || !(parametros.elementAt(0) instanceof String)) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd = null;
		try {
			// Surrounding blanks are trimmed before parsing, so " 3 " gives 3. Text such as "3a"
			// throws NumberFormatException, which its catch turns into the same parameter error.
			// The parse happens before the bank is fetched, so that path has nothing to roll back.
			int formaRecebimento = Integer.parseInt(((String) parametros.elementAt(0)).trim());
			// The two formats, code 20 wide and description 80 wide, are attached before the query
			// runs. Because of that order, the not-found handler can return a result that keeps
			// its headings without rebuilding them.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			fila.incluiParametros(new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
			fila.incluiParametros(new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false));
			// From here on the result always carries its column formats, whichever handler later
			// returns it normally.
			resposta.setFilaParametrosFormatacao(fila);
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			// All plans are read in one call with the fixed argument 3. Filtering by form happens
			// in memory after the commit, and rows keep the order that the registry returns.
			Collection c = getConcentradorCadastros().getCadastroPlanoPagamento().buscaOrderNomeTouch(3);
			bd.commitTransaction();
			Iterator interacao = c.iterator();
			while (interacao.hasNext()) {
				PlanoPagamento plano = (PlanoPagamento) interacao.next();
				// A plan that does not accept the requested form is skipped. A plan that does
				// accept it becomes a row of its key text and its name.
				if (plano.existeFormaRecebimento(formaRecebimento)) {
					QueryLine linha = new QueryLine();
					DadoString d = new DadoString();
					d.setValor(plano.getChaveString());
					linha.adicionaColuna(d);
					DadoString d1 = new DadoString();
					d1.setValor(plano.getNome());
					linha.adicionaColuna(d1);
					resposta.adicionaLinha(linha);
				}
			}
		} catch (NumberFormatException e) {
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
		} catch (ExcecaoLocal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		return resposta;
	}

	/**
	 * As formas de recebimento do banco do componente (codigo, descricao), para o browser de formas
	 * do pedido (MicBrowserFormasRecebimento); sem formas, a tabela vazia.
	 */
	private ResultQuery buscaFormasRecebimentos(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Lists receiving forms for the BUSCA_FORMAS_RECEBIMENTOS command and takes no parameters.
		// Rows are each form's key text and description, in registry order. The two column formats
		// are attached before the read, so an empty or not-found result still has headings.
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd = null;
		try {
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			fila.incluiParametros(new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
			fila.incluiParametros(new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false));
			resposta.setFilaParametrosFormatacao(fila);
			CadastroFormasRecebimento cadForma = getConcentradorCadastros().getCadastroFormasRecebimento();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			// buscaBrowsers returns the forms to list. Each one becomes a two-column row, with no
			// filtering in this method.
			Collection c = cadForma.buscaBrowsers();
			bd.commitTransaction();
			Iterator interacao = c.iterator();
			while (interacao.hasNext()) {
				FormasRecebimento forma = (FormasRecebimento) interacao.next();
				QueryLine linha = new QueryLine();
				DadoString d = new DadoString();
				d.setValor(forma.getChaveString());
				linha.adicionaColuna(d);
				DadoString d1 = new DadoString();
				d1.setValor(forma.getDescricao());
				linha.adicionaColuna(d1);
				resposta.adicionaLinha(linha);
			}
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
		} catch (ExcecaoLocal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		return resposta;
	}

	/**
	 * Searches stores by name for BUSCA_LOJAS. The optional positions are a String name and then
	 * two Integer values. Each position that is present must have its type, or the call fails
	 * before the bank is touched. Rows are the store code and trade name. The formats are built
	 * after the rows, so the not-found and invalid-data handlers rebuild them on a fresh result.
	 */
	private ResultQuery buscaLojas(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		int qtde = 0;
		int inicio = 0;
		ResultQuery resposta = null;
		// With an empty Vector, val stays the empty string and the name search runs with that
		// value.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			qtde = ((Integer) parametros.elementAt(1)).intValue();
			CSIDebug.println(qtde);
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			inicio = ((Integer) parametros.elementAt(2)).intValue();
			CSIDebug.println(inicio);
		}
		// The result is created only after every parameter check passes, so a rejected parameter
		// leaves no partial result behind.
		resposta = new ResultQuery();
		CADBancoLojas bd = null;
		try {
			CadastroLoja cadLojas = getConcentradorCadastros()
					.getCadastroLoja();
			// The stores bank, not the products bank, wraps this search, unlike the product and
			// user searches below.
			bd = getConcentradorCadastros().getCadastroBancoLojas();
			bd.beginTransaction(6);
			// The name search receives val, the fixed value 2 and the internationalization
			// parameters. Its results are turned into rows after the commit.
			Collection c = cadLojas.buscaPorNome(val, 2, parametrosInt);
			bd.commitTransaction();
			Iterator interacao = c.iterator();
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				Loja l = (Loja) interacao.next();
				DadoString d = new DadoString();
				d.setValor(l.getCodigo());
				linha.adicionaColuna(d);
				DadoString d1 = new DadoString();
				d1.setValor(l.getNomeFantasia());
				linha.adicionaColuna(d1);
				resposta.adicionaLinha(linha);
			}
			System.out.println("SpBuscaDadosGerais::buscaLojas->4");
			// Code column 20 wide and name column 80 wide, with headings from CONSULTA_LA_CODIGO
			// and CONSULTA_LA_NOME in the request locale.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 20, "", ",", ".", 5,
					6, "S", MensagensClient.getDescricao(
							CONSULTA_LA_CODIGO,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 80, "", ",", ".", 5,
					6, "S", MensagensClient.getDescricao(
							CONSULTA_LA_NOME,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
			System.out.println("SpBuscaDadosGerais::buscaLojas->5");
		} catch (ExcecaoCADFatal e) {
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
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20, "", ",", ".",
						5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, parametrosInt
										.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80, "", ",", ".",
						5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_NOME, parametrosInt
										.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(
						0, 1, 20, "", ",", ".",
						5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, parametrosInt
										.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(
						0, 1, 80, "", ",", ".",
						5, 6, "S", MensagensClient.getDescricao(
								CONSULTA_LA_NOME, parametrosInt
										.getLocale()), false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		return resposta;
	}


    /**
     * Heading key for the automation code column, which is the fourth column of the product
     * searches.
     */
    private static String CONSULTA_LA_COD_AUTOMACAO = "CONSULTA_LA_COD_AUTOMACAO";

    /**
     * Lists only aggregate products whose description matches, for
     * BUSCA_PRODUTO_AGREGADO_POR_DESC. The parameters are an optional String fragment and two
     * optional Integer values, the page size and the start position. Each product kept becomes
     * four text columns: internal code with check digit, full description, formatted quantity with
     * unit, and the first automation code.
     */
    private ResultQuery buscaProdutoAgregadoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		int qtde = 0;
		int inicio = 0;

		// Position checks: element 0 must be a String, and elements 1 and 2 must be Integer when
		// present. A mismatch throws before any bank access. Example: ["leite", 20, 40] sets val
		// to "leite", qtde to 20 and inicio to 40.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		// Created before the try so that the normal path and the not-found and invalid-data
		// handlers all have a result to return.
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd = null;
		try {
			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Collection collection;
			// Two or more parameters select the limited browser search with qtde and inicio; a
			// single description uses the unlimited search. With exactly two elements, inicio
			// keeps its default 0. Example: ["leite", 20] calls buscaPorDescricaoBrowsers("leite",
			// 20, 0, ...).
			if (parametros.size() > 1) { 
			    System.out.println("Vou buscar..."); 
				collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else
				collection = cadProduto.buscaPorDescricao(val, parametrosInt);
			bd.commitTransaction();

			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				ProdutoEP produto = (ProdutoEP) iterator.next();
				// Products of other kinds are skipped. The registry returns every matching
				// description, and the aggregate filter is applied here in memory.
				if (!(produto instanceof ProdutoAgregadoEP))
				    continue;
				DadoString d = new DadoString();
				// The internal code text is the codigo, a hyphen and the check digit. For example,
				// codigo 1234 with digit 5 gives "1234-5".
				d.setValor(produto.getNscu().getCodigo() + "-" + produto.getNscu().getDigitoVerificador());
				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(produto.getDescricaoCompleta());
				linha.adicionaColuna(d2);

				DadoString dadoQtd = new DadoString();
				String valor = "";

				// A quantity greater than zero leaves this column as the empty string. Only
				// quantities that are not greater than zero go through the padding below. The
				// normal product searches further down instead blank only a quantity equal to
				// zero.
				if (produto.getQtdeUnitariaLiquida().greater(CSIBigDecimal.getZero()))
					dadoQtd.setValor(valor);
				else {
					// The quantity is split at the '.' in its text form, and the part before it
					// and the part after it are padded separately. This step needs a '.' in the
					// text: otherwise indexOf returns -1 and substring(0, -1) throws
					// StringIndexOutOfBoundsException.
					valor = String.valueOf(produto.getQtdeUnitariaLiquida());
					int qtdCasasDecimais = 3;
					String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();

					int indicePonto = valor.indexOf(".");
					String antesDoPonto = valor.substring(0, indicePonto);
					String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
					int tamDepoisDoPonto = depoisDoPonto.length();

					int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
					String depoisDoPontoFormatado;
					// Decimals are cut to three digits, not rounded: "1.23456" keeps "234". Fewer
					// than three decimal digits go to completaString with '0' so that the part
					// reaches three characters. For example, "5" becomes a three-character string
					// with two zeros added.
					if (diferenca >= 0)   depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
					else
						// Completa as casas decimais com zeros
					{
						diferenca = qtdCasasDecimais - tamDepoisDoPonto;
						depoisDoPontoFormatado = depoisDoPonto;
						depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, qtdCasasDecimais, '0', 4);
					}

					String antesDoPontoFormatado = antesDoPonto;
					// The integer part is brought to four characters with spaces through
					// completaString. The pieces are joined with the decimal separator of
					// CSIMoney's default internationalization, not the locale in parametrosInt,
					// and the unit description follows after one space.
					antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);

					valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
					dadoQtd.setValor(valor + " " + produto.getUnidadeQtde().getDescricao());
				}
				linha.adicionaColuna(dadoQtd);
				DadoString d3 = new DadoString();
				// Only the first element that elementos() yields is shown, written as its key
				// text.
				CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
				d3.setValor(cod.getChaveString());
				linha.adicionaColuna(d3);

				resposta.adicionaLinha(linha);
			}
			// The formats match the four columns: widths 10, 50, 15 and 25, each heading from a
			// message key in the request locale. They are attached after the rows, so the error
			// handlers below rebuild them on a fresh result.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_DESC_COMPLETA, parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			fila.incluiParametros(pQtd);
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodAuto);
			resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		return resposta;

	}

	/**
	 * Retorna os produtos cesta que tem o parâmetro como parte de sua
	 * descrição com a quantidade e a posição conforme os parâmetros.
	 * 
	 * @param parametros
	 *            Parte da descrição do produto (String), quantidade de
	 *            registros desejados (Integer) e posição do registro
	 *            inicial (Integer)
	 * @param parametrosInt
	 *            Parâmetros de internacionalização
	 * 
	 * @return Retorna o resultado da busca
	 */
	private ResultQuery buscaProdutoCestaPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Same parameter rules as the aggregate search: element 0 must be a String, and elements 1
		// and 2 must be Integer, each checked only when present.
		String val = "";
		int qtde = 0;
		int inicio = 0;

		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd = null;
		try {
			CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Collection collection;
			// Paging values are used only when the Vector has more than one element; otherwise the
			// unlimited description search runs.
			if (parametros.size() > 1) { 
			    System.out.println("Vou buscar..."); 
				collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}  
			else  collection = cadProduto.buscaPorDescricao(val, parametrosInt);
			bd.commitTransaction();

			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				ProdutoEP produto = (ProdutoEP) iterator.next();
				// Only basket products pass. Every other kind that the description search returns
				// is skipped.
				if (!(produto instanceof CestaEP))
				    continue;
				DadoString d = new DadoString();
				d.setValor(produto.getNscu().getCodigo() + "-" + produto.getNscu().getDigitoVerificador());
				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(produto.getDescricaoCompleta());
				linha.adicionaColuna(d2);

				DadoString dadoQtd = new DadoString();
				String valor = "";
				// As in the aggregate search, a quantity greater than zero gives an empty column.
				// Other quantities are padded to four integer and three decimal characters with
				// the default decimal separator.
				if (produto.getQtdeUnitariaLiquida().greater(CSIBigDecimal.getZero()))
					dadoQtd.setValor(valor);
				else {
					valor = String.valueOf(produto.getQtdeUnitariaLiquida());
					int qtdCasasDecimais = 3;
					String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();

					int indicePonto = valor.indexOf(".");
					String antesDoPonto = valor.substring(0, indicePonto);
					String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
					int tamDepoisDoPonto = depoisDoPonto.length();

					int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
					String depoisDoPontoFormatado;
					if (diferenca >= 0) depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
					else
					// Completa as casas decimais com zeros
					{
						diferenca = qtdCasasDecimais - tamDepoisDoPonto;
						depoisDoPontoFormatado = depoisDoPonto;
						depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, qtdCasasDecimais, '0', 4);
					}

					String antesDoPontoFormatado = antesDoPonto;
					antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);

					valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
					dadoQtd.setValor(valor + " " + produto.getUnidadeQtde().getDescricao());

				}
				linha.adicionaColuna(dadoQtd);
				DadoString d3 = new DadoString();
				// Only the first automation code is shown, written as its key text.
				CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
				d3.setValor(cod.getChaveString());
				linha.adicionaColuna(d3);

				resposta.adicionaLinha(linha);
			}
			// Formats: code 10, description 50, quantity 15, automation code 25, with headings in
			// the request locale.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			fila.incluiParametros(pQtd);
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
			        CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodAuto);
			resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e1);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			try {
			    bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(
				        CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				fila.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient
				        .getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				fila.incluiParametros(pCodAuto);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		return resposta;
	}

  /**
   * Efetua a pesquisa no Cadastro de Produtos
   * @param parametros <code>Vector</code>
   * @param parametrosInt <code>ParametrosInternacionalizacao</code>
   * @return ResultQuery
   */
  private ResultQuery buscaProdutoEspecialPorDesc (Vector parametros, ParametrosInternacionalizacao parametrosInt)
          throws ExcecaoErroCAD
  {
    // Reads products matching a description for BUSCA_PRODUTO_ESPECIAL_POR_DESC. It uses the same
    // optional String, Integer and Integer positions as the other description searches, each
    // type-checked only when present.
    String val="";int qtde=0; int inicio=0;
    if(parametros.size()>=1){
      if(!(parametros.elementAt(0) instanceof String)){
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
      }
      val=(String)parametros.elementAt(0);
    }
    if(parametros.size()>=2){
      if(!(parametros.elementAt(1) instanceof Integer)){
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
        }
        qtde=((Integer)parametros.elementAt(1)).intValue();
     }    
     if(parametros.size()>=3){
      if(!(parametros.elementAt(2) instanceof Integer)){
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
      }
      inicio=((Integer)parametros.elementAt(2)).intValue();
    }
    ResultQuery resposta = new ResultQuery();
    CADBancoProdutos bd = null;
    try
    {
      CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);
      Collection collection = null;
      // More than one parameter selects the limited browser search with qtde and inicio; otherwise
      // the unlimited one runs.
      if(parametros.size() > 1)
      {
      	System.out.println("Vou buscar...");
        collection = cadProduto.buscaPorDescricaoBrowsers(val,qtde,inicio,parametrosInt);
        System.out.println("Busquei.");
      }
      else
      {
        collection = cadProduto.buscaPorDescricao(val,parametrosInt);
      }
      
      // Logs how many products the registry returned, before the commit.
      CSIDebug.println(collection.size());
      bd.commitTransaction();
      // The result gets the standard four product formats: code 10, description 50, quantity 15
      // and automation code 25.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      fila.incluiParametros(pCodigo);
      ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      fila.incluiParametros(pDescricao);
      ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      fila.incluiParametros(pQtd);
      ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      fila.incluiParametros(pCodAuto);
      resposta.setFilaParametrosFormatacao(fila);
    }
    catch(ExcecaoCADFatal e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try
      {
      	ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pCodigo);
      	ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pDescricao);
      	ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pQtd);
      	ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pCodAuto);
      	resposta.setFilaParametrosFormatacao(fila);      	
      }
      catch(Exception f) {}
    }
    catch(ExcecaoDadoInvalido e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try
      {
      	ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pCodigo);
      	ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pDescricao);
      	ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pQtd);
      	ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      	fila.incluiParametros(pCodAuto);
      	resposta.setFilaParametrosFormatacao(fila);      	
      }
      catch(Exception f) {}
    }
    return resposta;
  }

  /**
   * Efetua a pesquisa no Cadastro de Produtos
   * @param parametros <code>Vector</code>
   * @param parametrosInt <code>ParametrosInternacionalizacao</code>
   * @return ResultQuery
   */
  private ResultQuery buscaProdutoNormalPorDesc (Vector parametros, ParametrosInternacionalizacao parametrosInt)
          throws ExcecaoErroCAD
  {
    // Same parameter checks as the other description searches. A missing position keeps its
    // default of empty text or zero.
    String val="";int qtde=0; int inicio=0;
    if(parametros.size()>=1){
      if(!(parametros.elementAt(0) instanceof String)){
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
      }
      val=(String)parametros.elementAt(0);
    }
    if(parametros.size()>=2){
      if(!(parametros.elementAt(1) instanceof Integer)){
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
        }
        qtde=((Integer)parametros.elementAt(1)).intValue();
     }    
     if(parametros.size()>=3){
      if(!(parametros.elementAt(2) instanceof Integer)){
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
      }
      inicio=((Integer)parametros.elementAt(2)).intValue();
    }
    ResultQuery resposta = new ResultQuery();
    CADBancoProdutos bd = null;
    try
    {
      CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);
      Collection collection = null;
      
      // Example: ["arroz", 10, 0] calls the limited browser search for ten items starting at
      // position 0, while ["arroz"] calls the unlimited search.
      if (parametros.size() > 1) {
    	  System.out.println("Vou buscar...");
        collection = cadProduto.buscaPorDescricaoBrowsers(val, qtde, inicio, parametrosInt);
        System.out.println("Busquei.");
    } else {
        collection = cadProduto.buscaPorDescricao(val,parametrosInt);
    }
      
      bd.commitTransaction();
      Iterator iterator = collection.iterator ();
      while (iterator.hasNext())
      {
        QueryLine linha = new QueryLine();
        ProdutoEP produto = (ProdutoEP)iterator.next();
        // Keeps products that are neither aggregates nor baskets, which is the complement of the
        // two filtered searches above.
        if(!(produto instanceof ProdutoAgregadoEP) && !(produto instanceof CestaEP))
        {
	        DadoString d = new DadoString();
	        d.setValor(produto.getNscu().getCodigo()+"-"+produto.getNscu().getDigitoVerificador());
	        linha.adicionaColuna(d);
	        DadoString d2 = new DadoString();
	        d2.setValor(produto.getDescricaoCompleta());
	        linha.adicionaColuna(d2);	        
	        DadoString dadoQtd = new DadoString();
	        String valor="";
	        // Here only a quantity equal to zero is blanked. Any other value, including a negative
	        // one, is cut or padded as in the aggregate search. Example: "0.5" gives "0" brought
	        // to four characters, the separator, "5" brought to three characters with '0', then a
	        // space and the unit.
	        if ( produto.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero()) ) {
	          dadoQtd.setValor(valor);
	        } else {
		        valor = String.valueOf(produto.getQtdeUnitariaLiquida());
		        int qtdCasasDecimais=3;
		        String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
		        int indicePonto=valor.indexOf(".");
		        String antesDoPonto=valor.substring(0,indicePonto);
		        String depoisDoPonto=valor.substring(indicePonto+1,valor.length());
		        int tamDepoisDoPonto = depoisDoPonto.length();
		        int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
		        String depoisDoPontoFormatado;
		        if ( diferenca >= 0 ) depoisDoPontoFormatado=depoisDoPonto.substring(0,qtdCasasDecimais);
		        else {
		            diferenca = qtdCasasDecimais - tamDepoisDoPonto;
		            depoisDoPontoFormatado = depoisDoPonto;
		            depoisDoPontoFormatado=StringUtil.completaString(depoisDoPontoFormatado,qtdCasasDecimais,'0',4);
		        }
		        String antesDoPontoFormatado = antesDoPonto;
		        antesDoPontoFormatado=StringUtil.completaString(antesDoPontoFormatado,4,' ',3);
		        valor = antesDoPontoFormatado+separadorDecimal+depoisDoPontoFormatado;
	        	dadoQtd.setValor( valor+" "+produto.getUnidadeQtde().getDescricao());
	        }
	        linha.adicionaColuna(dadoQtd);
	        DadoString d3 = new DadoString();
	        // Only the first automation code is shown, by its key text.
	        CodAutomacao cod = (CodAutomacao)produto.getCodigosAutomacao().elementos().nextElement();
	        d3.setValor(cod.getChaveString());
	        linha.adicionaColuna(d3);
	        resposta.adicionaLinha(linha);
        }
      }
      // The standard four product formats are attached after the rows.
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      filaParams.incluiParametros(pCodigo);
      ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      filaParams.incluiParametros(pDescricao);
      ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      filaParams.incluiParametros(pQtd);
      ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      filaParams.incluiParametros(pCodAuto);
      resposta.setFilaParametrosFormatacao(filaParams);
    }
    catch(ExcecaoCADFatal e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    }
    catch (ExcecaoObjetoInexistente e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      try
      {
      	ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pCodigo);
      	ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pDescricao);
      	ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pQtd);
      	ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pCodAuto);
      	resposta.setFilaParametrosFormatacao(filaParams);      	
      }
      catch(Exception f) {}
    }
    catch(ExcecaoDadoInvalido e) {
      try {bd.rollbackTransaction();} catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      try
      {
      	ParametrosFormatacao pCodigo = new ParametrosFormatacao(0,0,10,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pCodigo);
      	ParametrosFormatacao pDescricao = new ParametrosFormatacao(0,0,50,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pDescricao);
      	ParametrosFormatacao pQtd = new ParametrosFormatacao(0,0,15,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pQtd);
      	ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0,0,25,"","","",1,10,"S",MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),false);
      	filaParams.incluiParametros(pCodAuto);
      	resposta.setFilaParametrosFormatacao(filaParams);      	
      }
      catch(Exception f) {}
    }
    return resposta;
  }

    /**
     * Format name that createFilaParametrosFormatacao maps to the four product columns;
     * buscaProdutoPorDesc uses it.
     */
    private static String FORMAT_PRODUTOS = "FORMAT_PRODUTOS";

    /**
	 * Busca um produto no cadastro pelo seu Cod. Automação
	 *
	 * @param parametros Vector contendo 1 elemento:
	 * <ul>
	 * <li>
	 *  elemento - String com o Cod. Automação do produto a
	 * ser procurado.
	 * </li>
	 * </ul>
	 *
	 * @return lista de produtos pesquisados.
	 * @throws ExcecaoErroCAD com um dos seguintes erros:
	 * <ul>
	 * <li>
	 * Algum elemento do vetor não é String.
	 * </li>
	 * </ul>
	 */
    private ResultQuery buscaProdutoPorCA(Vector parametros, ParametrosInternacionalizacao parametrosInt)
            throws ExcecaoErroCAD {
        CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> cheguei");
        
        String val = "";
        
        // Only the first element is read, as the automation code text. An empty Vector leaves val
        // empty, and the lookup still runs with it.
        if (parametros.size() >= 1) {
            if (!(parametros.firstElement() instanceof String)) {
                CSIDebug.println(new StringBuffer().append(
                        "ConsultaDadosAV -> buscaProdutoPorCA -> 1o. lemento nao eh String:").append(
                        parametros.firstElement().getClass().getName()).toString());
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
            val = (String) parametros.firstElement();
            CSIDebug.println(new StringBuffer().append(
                    "ConsultaDadosAV -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> ").append(val)
                    .toString());
        }
        ResultQuery resposta = new ResultQuery();
        // Pra trabalhar com base de dados
        CADBancoProdutos bd = null;
        try {
            CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();
            // Ok, vamos buscar o produto na base.
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            bd.beginTransaction(6);
            Produto prod = null;
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai buscar produto...");
            try {
                // The code object is built from the text before the lookup. An
                // ExcecaoCodigoInvalido from either call is only printed and not rethrown, and
                // prod then stays null.
                CodAutomacao cod = new CodAutomacao(val);
                prod = cadProduto.buscaPorCodAutomacao(cod);
            }
            catch (ExcecaoCodigoInvalido e) {
                e.printStackTrace();
            }
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> vai buscar produto...OK");
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> criou EstruturaPagina OK");
            // The commit follows the single lookup. The row below is built from the returned
            // product after the transaction has ended.
            bd.commitTransaction();
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> comitou a transacao OK");
            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");
            // On success the result holds one row: the code, description, quantity and automation
            // code of the product that was found.
            QueryLine linha = new QueryLine();

            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> produto -> 1");



            // Codigo Produto
            String codProd = new StringBuffer().append(prod.getNscu().getCodigo()).append("-").append(
                    prod.getNscu().getDigitoVerificador()).toString();
            DadoString dadoCodigoProd = new DadoString();
            dadoCodigoProd.setValor(codProd);
                       
            // Descricao Produto
            String descProd = prod.getDescricaoCompleta();
            DadoString dadoDescProd = new DadoString();
            dadoDescProd.setValor(descProd);

            
            // Qtde/Unidade Produto
            DadoString dadoQtd = new DadoString();
            // A zero quantity gives an empty column. Otherwise the value is cut or padded to three
            // decimals and four integer characters, as in the description searches, and then
            // followed by the unit.
            String valor = "";
            // Trata Qtd/Unidade do Produto
            if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
            	dadoQtd.setValor(valor);
            } else {
                valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                
                int qtdCasasDecimais = 3;
                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                
                int indicePonto = valor.indexOf(".");
                String antesDoPonto = valor.substring(0, indicePonto);
                String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
                int tamDepoisDoPonto = depoisDoPonto.length();
                String depoisDoPontoFormatado;
                
                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;  
                if (diferenca >= 0){
                	depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                } else {
                	diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                	depoisDoPontoFormatado = depoisDoPonto;
                	depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, qtdCasasDecimais, '0', 4);
                }

                String antesDoPontoFormatado = antesDoPonto;
                antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                valor = new StringBuffer().append(antesDoPontoFormatado).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
                
                // Pega unidade de medida
                dadoQtd.setValor( new StringBuffer().append(valor).append(" ").
                		                 append(prod.getUnidadeQtde().getDescricao()).toString());
            }

            // Cod. Automacao
            CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
            // Unlike the description searches, which show the automation code's key text, this one
            // writes getCodigo, a hyphen and getDigito.
            DadoString dadoCodAutoProd = new DadoString();
            dadoCodAutoProd.setValor( 
            		new StringBuffer().append(cod.getCodigo()).append("-").
            		                   append(cod.getDigito()).toString());
            
            // The column order must match the four formats that follow: code, description,
            // quantity, automation code.
            linha.adicionaColuna(dadoCodigoProd);
            linha.adicionaColuna(dadoDescProd);
            linha.adicionaColuna(dadoQtd);
            linha.adicionaColuna(dadoCodAutoProd);


            CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> produto -> 2");
            
            resposta.adicionaLinha(linha);  

            // Ajeita FilaParametrosFormatacao
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
          
            // Widths 10, 50, 15 and 25, with localized headings.
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                    0, 0, 10, "", "", "",
                    1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pCodigo);
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                    0, 0, 50, "", "", "",
                    1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pDescricao);
            
            ParametrosFormatacao pQtd = new ParametrosFormatacao(
                    0, 0, 15, "", "", "",
                    1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pQtd);

            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                    0, 0, 25, "", "", "",
                    1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pCodAuto);
            
            resposta.setFilaParametrosFormatacao(filaParams);

        }
        catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e) {
            // Not-found happens at the lookup, before the row is added, so the result returned
            // here has no rows and gets the four formats. The queue is attached outside the inner
            // try, so a failure while building it still attaches the columns added so far.
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            
            // Ajeita FilaParametrosFormatacao
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try {
                
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0, 0, 10, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodigo);
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0, 0, 50, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pDescricao);
                
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0, 0, 15, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pQtd);
    
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0, 0, 25, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodAuto);
                
                               
                } catch (ExcecaoDadoInvalido f) {
            }
            
            resposta.setFilaParametrosFormatacao(filaParams);
        }  catch (ExcecaoDadoInvalido e) {
            // Invalid data gets the same result: no rows, plus the formats built in this handler.
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            // Ajeita FilaParametrosFormatacao
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try {
                
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0, 0, 10, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodigo);
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0, 0, 50, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pDescricao);
                
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0, 0, 15, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pQtd);
    
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0, 0, 25, "", "", "",
                        1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodAuto);
               
                               
                } catch (ExcecaoDadoInvalido f) {
            }
            
            resposta.setFilaParametrosFormatacao(filaParams);
        }
        return resposta;
    }

    /**
	 * Busca um produto no cadastro pela sua descricao
	 *
	 * @param parametros Vector contendo ate 3 elementos:
	 * <ul>
	 * <li>
	 *  1o. elemento - String contendo a descrição do produto que
	 * será procurado.
	 * </li>
	 * <li>
	 *  2o. elemento - Integer com a quantidade de elementos.
	 * </li>
	 * <li>
	 *  3o. elemento - Integer com o inicio dos resultados.
	 * </li>
	 * </ul>
	 *
	 * @return lista de produtos pesquisados.
	 * @throws ExcecaoErroCAD com um dos seguintes erros:
	 * <ul>
	 * <li>
	 * Algum elemento do vetor não é do tipo esperado.
	 * </li>
	 * </ul>
	 */
    private ResultQuery buscaProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt)
            throws ExcecaoErroCAD {
        // Parameter positions are a String description, an Integer page size and an Integer start.
        // Each one that is present is type-checked before any bank access.
        String val = "";
        int qtde = 0;
        int inicio = 0;
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof java.lang.String)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parametros.elementAt(0);
        }
        // Quantidade de Elementos
        if (parametros.size() >= 2) {
            if (!(parametros.elementAt(1) instanceof java.lang.Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtde = ((Integer) parametros.elementAt(1)).intValue();
        } 
        // Inicio Resultados
        if (parametros.size() >= 3) {
            if (!(parametros.elementAt(2) instanceof java.lang.Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            inicio = ((Integer) parametros.elementAt(2)).intValue();
        } 
        
        ResultQuery resposta = new ResultQuery();
        
        // The formats come from createFilaParametrosFormatacao with FORMAT_PRODUTOS and are
        // attached before the search, so every path that returns normally keeps them. If building
        // them fails, the message is logged and the null queue is attached as is.
        com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao fila = null;
        try {
            fila = createFilaParametrosFormatacao(FORMAT_PRODUTOS, parametrosInt);
        }
        catch (com.fensaro.services.exceptions.ExcecaoDadoInvalido e) {
            CSIDebug.println("BuscaDadosAV -> buscaProdutoPorDesc -> EXCECAO ExcecaoDadoInvalido");
        }
        resposta.setFilaParametrosFormatacao(fila);        
        
        // Pra trabalhar com base de dados
        CADBancoProdutos bd = null;
        try {
            CadastroProduto cadProduto = getConcentradorCadastros().getCadastroProduto();

            // Ok, vamos buscar o produto na base.
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            bd.beginTransaction(6);
            Collection collection ;
            
            // More than one parameter selects the limited browser search with qtde and inicio.
            if(parametros.size() > 1 ){
            	System.out.println("Vou buscar...");
            	collection = cadProduto.buscaPorDescricaoBrowsers(val,qtde,inicio,parametrosInt);
            	System.out.println("Busquei.");
            } else { 
            	collection = cadProduto.buscaPorDescricao(val, parametrosInt);
            }

            bd.commitTransaction();

            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                QueryLine linha = new QueryLine();

                // Monta a QueryLine.
                Produto produto = (Produto) iterator.next();
                // Items are cast to Produto with no filter by kind, so every matching product
                // becomes a row.
                DadoString d = new DadoString();
                d.setValor(new StringBuffer().append(produto.getNscu().getCodigo()).append("-").append(
                        produto.getNscu().getDigitoVerificador()).toString());
                linha.adicionaColuna(d);
                DadoString d2 = new DadoString();
                d2.setValor(produto.getDescricaoCompleta());
                linha.adicionaColuna(d2);

                // Qtde/Unidade Produto
                DadoString dadoQtd = new DadoString();
                // Quantity handling uses the zero-is-blank rule of the normal search, followed by
                // the same cut-or-pad formatting.
                String valor = "";
                // Trata Qtd/Unidade do Produto
                if (produto.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
                	dadoQtd.setValor(valor);
                } else {
                    valor = String.valueOf(produto.getQtdeUnitariaLiquida());
                    
                    int qtdCasasDecimais = 3;
                    String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                    
                    int indicePonto = valor.indexOf(".");
                    String antesDoPonto = valor.substring(0, indicePonto);
                    String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
                    int tamDepoisDoPonto = depoisDoPonto.length();
                    String depoisDoPontoFormatado;
                    
                    int diferenca = tamDepoisDoPonto - qtdCasasDecimais;  
                    if (diferenca >= 0){
                    	depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                    } else {
                    	diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                    	depoisDoPontoFormatado = depoisDoPonto;
                    	depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, qtdCasasDecimais, '0', 4);
                    }

                    String antesDoPontoFormatado = antesDoPonto;
                    antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                    valor = new StringBuffer().append(antesDoPontoFormatado).append(separadorDecimal).append(depoisDoPontoFormatado).toString();
                    
                    // Pega unidade de medida
                    dadoQtd.setValor( new StringBuffer().append(valor).append(" ").
                    		                 append(produto.getUnidadeQtde().getDescricao()).toString());
                }
                linha.adicionaColuna(dadoQtd);

                // Cod. Automacao (pega somente o primeiro)
                DadoString d3 = new DadoString();
                // Only the first automation code is shown, as its key text.
                CodAutomacao cod = (CodAutomacao) produto.getCodigosAutomacao().elementos().nextElement();
                d3.setValor(cod.getChaveString());
                linha.adicionaColuna(d3);
                
                // Pega Codigo Externo
                DadoString dadoCodExterno = new DadoString();
                // The fifth column is the external code exactly as the product returns it.
                dadoCodExterno.setValor(produto.getCodigoExterno());
                              
                linha.adicionaColuna(dadoCodExterno);                
                resposta.adicionaLinha(linha);
            }

        }
        catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e) {
            // Not-found only rolls back. The result is returned with the formats set before the
            // try and with no rows.
            try {
                bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
        }
        return resposta;
    }

    /**
     * Heading key for the external code column, the fifth column of the paged product search.
     */
    private static String CONSULTA_LA_COD_EXTERNO="CONSULTA_LA_COD_EXTERNO";

    /**
     * Paged product search for BUSCA_PRODUTO_POR_DESC_PAGINADA. The first element is the
     * description, and the last is a Vector whose positions 1 and 2 hold the page number and page
     * size as Integer; position 0 is not read. Nothing is type-checked, so a wrong shape throws
     * ClassCastException or an index exception before the try.
     */
    private ResultQuery buscaProdutoPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        String desc = (String) parametros.firstElement();

        Vector paramPaginacao = (Vector) parametros.lastElement();
        int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

        CSIDebug.println("=======>>>>ConsultaDados -> buscaProdutoPorDescPaginada -> numPagina buscada:"+numPagina);
        CSIDebug.println("=======>>>>ConsultaDados -> buscaProdutoPorDescPaginada -> elemento buscado:"+desc);

        CADBancoProdutos bd= null;
        ResultQueryComPaginacao respostaBusca = null;

        try{
            CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            respostaBusca = new ResultQueryComPaginacao();
            bd.beginTransaction(6);

            EstruturaPagina estruturaPagina = null;

            // A non-blank description uses the filtered paged search. A null description, or one
            // of only spaces, falls back to the unfiltered search with the fixed arguments 2 and
            // 3. Example: "  " trims to empty and takes the unfiltered path.
            if ((desc != null)&&(!desc.trim().equals(""))){
                estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
            } else {
                estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
            }
            CSIDebug.println("====>>>ConsultaDados -> terminou busca OK");
            bd.commitTransaction();
            CSIDebug.println("====>>>ConsultaDados -> terminou busca e comitou");

                // Paging data comes from the structure: the total number of pages, the number of
                // the page stored as SEGUNDA_PAGINA, and the element position.
                respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
                respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
                respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
            // The structure holds up to three pages, from PRIMEIRA_PAGINA to TERCEIRA_PAGINA. A
            // null page is skipped, and each row is added under the index of its page.
            for (int i=EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA ; i++){
                CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 1");
                Collection collection = estruturaPagina.getPagina(i);
                CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 2");
                if (collection!=null) {
                    CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 3");
                    Iterator iterator=collection.iterator();
                    CSIDebug.println("====>>>ConsultaDados -> adicionnado no resultQuery -> 4");
                    while (iterator.hasNext()) {
                        QueryLine linha = new QueryLine();
                        Produto prod  = (Produto) iterator.next();
                        // The primeira loop runs exactly once per product, because the flag is set
                        // to false after the row is added.
                        boolean primeira = true;
                        while (primeira) {
                            String codProd = prod.getNscu().getCodigo() + "-" + prod.getNscu().getDigitoVerificador();
                            DadoString dadoCodigoProd = new DadoString();
                            dadoCodigoProd.setValor(codProd);

                            String descProd = prod.getDescricaoCompleta();
                            DadoString dadoDescProd = new DadoString();
                            dadoDescProd.setValor(descProd);


                            DadoString dadoQtd = new DadoString();
                            String valor = "";
                            if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
                                dadoQtd.setValor(valor);
                            } else {
                                valor = String.valueOf(prod.getQtdeUnitariaLiquida());
                                int qtdCasasDecimais = 3;
                                String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                                int indicePonto = valor.indexOf(".");
                                String antesDoPonto = valor.substring(0,indicePonto);
                                String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
                                int tamDepoisDoPonto = depoisDoPonto.length();
                                int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
                                String depoisDoPontoFormatado;
                                if (diferenca >= 0) {
                                    depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
                                } else {
                                    diferenca = qtdCasasDecimais - tamDepoisDoPonto;
                                    depoisDoPontoFormatado = depoisDoPonto;
                                    depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, qtdCasasDecimais, '0', 4);
                                }

                                String antesDoPontoFormatado = antesDoPonto;
                                antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
                                valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
                                dadoQtd.setValor(valor+" "+prod.getUnidadeQtde().getDescricao());
                            }
                            CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
                            DadoString dadoCodAutoProd = new DadoString();
                            // The automation code is written as getCodigo, a hyphen and getDigito.
                            dadoCodAutoProd.setValor(cod.getCodigo()+"-"+cod.getDigito());

                            DadoString dadoCodExterno = new DadoString();
                            dadoCodExterno.setValor(prod.getCodigoExterno());

                            // Five columns, in this order: code, description, quantity, automation
                            // code, external code.
                            linha.adicionaColuna(dadoCodigoProd);
                            linha.adicionaColuna(dadoDescProd);
                            linha.adicionaColuna(dadoQtd);
                            linha.adicionaColuna(dadoCodAutoProd);
                            linha.adicionaColuna(dadoCodExterno);
                            respostaBusca.adicionaLinha(i, linha);
                            primeira = false;
                        }
                    }
                }
            }
            CSIDebug.println("====>>>ConsultaDados -> adicionou no resultQuery");

            // Five formats to match them: widths 10, 50, 15, 25 and 25.
            FilaParametrosFormatacao filaParams =  new FilaParametrosFormatacao();
            //Codigo
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodigo);

            //Descricao
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pDescricao);

            //Quantidade/Unidade
            ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pQtd);

            //Codigo de automação
            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodAuto);

            //Codigo Externo
            ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_EXTERNO,parametrosInt.getLocale()), false);
            filaParams.incluiParametros(pCodExterno);

            respostaBusca.setFilaParametrosFormatacao(filaParams);
            CSIDebug.println("====>>>ConsultaDados -> formatou os dados resultQuery");
        }
        catch (ExcecaoCADFatal e){
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e){
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e){
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e){

            // Not-found returns a new paged result with no rows and no page data set, only the
            // five formats.
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}

            respostaBusca = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams =  new FilaParametrosFormatacao();
            try {
                //Codigo
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodigo);

                //Descricao
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pDescricao);

                //Quantidade/Unidade
                ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pQtd);

                //Codigo de automação
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodAuto);

                //Codigo Externo
                ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_EXTERNO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodExterno);
            }catch (ExcecaoDadoInvalido ex){}


            respostaBusca.setFilaParametrosFormatacao(filaParams);
        }
        catch (ExcecaoDadoInvalido e){
            // Invalid data also returns a fresh paged result with no page data, carrying the
            // formats built in this handler.
            try{
                bd.rollbackTransaction();
            }
            catch (Exception f){}

            respostaBusca = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams =  new FilaParametrosFormatacao();
            try {
                //Codigo
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodigo);

                //Descricao
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pDescricao);

                //Quantidade/Unidade
                ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pQtd);

                //Codigo de automação
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO,parametrosInt.getLocale()), false);
                filaParams.incluiParametros(pCodAuto);
            }catch (ExcecaoDadoInvalido ex){}


            respostaBusca.setFilaParametrosFormatacao(filaParams);
        }
        CSIDebug.println("====>>>ConsultaDados -> vai retornar");
        return respostaBusca;
    }

	// Busca um produto normal pelo codigo de automacao e monta a pagina de resultado
	private ResultQuery buscaProdutosNormaisPorCA(final Vector pParametros,
			final ParametrosInternacionalizacao pParamsInt) throws ExcecaoErroCAD
	{
		CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");

		String val = "";
		// Only the first element matters, and it must be a String automation code. Another type is
		// logged with its class name and rejected.
		if (pParametros.size() >= 1)
		{
			if (!(pParametros.firstElement() instanceof String))
			{
				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> 1o. lemento nao eh String:"
						+ pParametros.firstElement().getClass().getName());

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
			val = ((String) pParametros.firstElement());

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> " + val);
		}

		// The paged result is created before the try. The not-found and invalid-data handlers
		// reuse it without rows or page data.
		ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
		CADBancoProdutos bd = null;

		try
		{
			// The three page collections are built by hand, and only the middle one can receive
			// the product. It becomes the requested page of the EstruturaPagina built below.
			Collection collectionPagina1 = new Vector();
			Collection collectionPagina2 = new Vector();
			Collection collectionPagina3 = new Vector();

			CadastroProduto cadProduto = this.getConcentradorCadastros().getCadastroProduto();
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();

			bd.beginTransaction(6);
			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...");
			
			
			try
			{
				CodAutomacao cod = new CodAutomacao(val);
				Produto p = cadProduto.buscaPorCodAutomacao(cod);
				
				collectionPagina2.add(p);
			}
			catch (ExcecaoCodigoInvalido e) {
				// A rejected code is printed and the method continues with an empty middle page,
				// so the result has no rows.
				e.printStackTrace();
			}

			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...OK");

			// The structure wraps the three collections. Its numeric arguments are passed as
			// written, and its getters below supply the page count, page number and position.
			EstruturaPagina estruturaPagina = new EstruturaPagina(
					collectionPagina1, 0, collectionPagina2, 1,
					collectionPagina3, 0, 1,
					1);

			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> criou EstruturaPagina OK");
			bd.commitTransaction();
			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> comitou a transacao OK");

			resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas()); // total de paginas
			resposta.setNumPaginaBuscada(estruturaPagina
					.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA)); // pagina buscada
			resposta.setPosConsultaPagina(estruturaPagina
					.getPosElementoPagina());

			CSIDebug
					.println("SpConsultaDados -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

			// Walks the three pages; only the middle one can hold a product.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
			{
				CSIDebug
						.println("SpConsultaDados -> buscaProdutoPorCA -> dentro do for:" + i);

				Collection collection = estruturaPagina.getPagina(i);

				if (collection != null)
				{
					Iterator iterator = collection.iterator();

					while (iterator.hasNext())
					{
						CSIDebug
								.println("SpConsultaDados -> buscaProdutoPorCA -> produto");

						QueryLine linha = new QueryLine();
						boolean primeira = true;

						ProdutoEP prod = (ProdutoEP) iterator.next();

						// Only a product whose tipo() returns 0 produces a row. Any other value
						// leaves the result empty.
						if (prod.tipo() == 0)
						{

								// The loop body ends with break, so it runs once.
								while (primeira) {
									CSIDebug
											.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 1");

									// Prepara o codigo do produto
									String codProd = prod.getNscu().getCodigo()
											+ "-"
											+ prod.getNscu()
													.getDigitoVerificador();
									DadoString dadoCodigoProd = new DadoString();
									dadoCodigoProd.setValor(codProd);

									// Prepara a descricao do produto
									String descProd = prod
											.getDescricaoCompleta();
									DadoString dadoDescProd = new DadoString();
									dadoDescProd.setValor(descProd);

									//Prepara a quantidade
									DadoString dadoQtd = new DadoString();
									String valor = "";
									if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) 
									{ //se quantidade for zero
										//trata como brancos
										dadoQtd.setValor(valor);
									}
									else 
									{ //se quantidade diferente de zero

										//converte valor da quantidade para String
										valor = String.valueOf(prod.getQtdeUnitariaLiquida());

										//separa os digitos inteiros dos decimais do valor
										int qtdCasasDecimais = 3; //casas decimais depois da virgula
										String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
										int indicePonto = valor.indexOf(".");
										String antesDoPonto = valor.substring(0, indicePonto); //inteiro
										String depoisDoPonto = valor.substring(indicePonto + 1, valor.length()); //decimal

										//completa/retira digitos depois da virgula para ficar com tres casas
										int tamDepoisDoPonto = depoisDoPonto.length();
										int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
										String depoisDoPontoFormatado;
										if (diferenca >= 0) //se diferenca positiva
										{
											depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais); //retira
										}
										else //diferenca negativa
										{
											diferenca = (qtdCasasDecimais - tamDepoisDoPonto); //usa valor absoluto
											depoisDoPontoFormatado = depoisDoPonto;
											depoisDoPontoFormatado = 
												StringUtil.completaString
													(depoisDoPontoFormatado, qtdCasasDecimais, '0', 4); 
										}

										//completa com brancos a parte inteira
										String antesDoPontoFormatado = antesDoPonto;
										antesDoPontoFormatado = StringUtil.completaString (antesDoPontoFormatado, 4, ' ', 3);


										//recompoe parte inteira e decimal para exibicao (formatada)
										valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;

										//insere a unidade de medida e escreve na linha do browser
										dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
									}

									//Prepara o codigo de automacao
									CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
									DadoString dadoCodAutoProd = new DadoString();
									// The automation code is written as getCodigo, a hyphen and
									// getDigito.
									dadoCodAutoProd.setValor(cod.getCodigo() + "-" + cod.getDigito());
									
									// Prepara os campos a serem retornados
									// para a linha (coluna)
									linha.adicionaColuna(dadoCodigoProd);
									linha.adicionaColuna(dadoDescProd);
									linha.adicionaColuna(dadoQtd);
									linha.adicionaColuna(dadoCodAutoProd);

									// Efetivamente libera o resultado para o
									// browser
									CSIDebug
											.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 2");
									// The row goes under the index of the page it came from.
									resposta.adicionaLinha(i, linha);
									CSIDebug
											.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 3");
									break;
								}	
						}
					}
				}
			}
		
			// Seta parametros no resultQuery
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			// Four formats: code 10, description 50, quantity 15, automation code 25.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0,
					0, 10,
					"",
					"",
					"", 1, 10, "S",
					MensagensClient.getDescricao(
							CONSULTA_LA_CODIGO, pParamsInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					0,
					0, 50,
					"",
					"",
					"", 1, 10, "S",
					MensagensClient.getDescricao(
							CONSULTA_LA_DESC, pParamsInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					0,
					0, 15,
					"",
					"",
					"", 1, 10, "S",
					MensagensClient.getDescricao(
							CONSULTA_UNIDADE_QTD, pParamsInt.getLocale()), false);	
				filaParams.incluiParametros(pQtd);
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					0,
					0, 25,
					"",
					"",
					"", 1, 10, "S",
					MensagensClient.getDescricao(
							CONSULTA_LA_COD_AUTOMACAO, pParamsInt
									.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);
				
			resposta.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e)
		{
			// Not-found rolls back and sets the four formats on the result created earlier, which
			// has no rows.
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};

			// Seta parametros no resultQuery
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0, 10,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, pParamsInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0, 50,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_DESC, pParamsInt.getLocale()), false);
					filaParams.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0, 15,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_UNIDADE_QTD, pParamsInt.getLocale()), false);	
					filaParams.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
						0,
						0, 25,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_COD_AUTOMACAO, pParamsInt
										.getLocale()), false);
					filaParams.incluiParametros(pCodAuto);
			}
			catch (ExcecaoDadoInvalido ex)
			{
				;
			}
			resposta.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoDadoInvalido e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{};
			// Seta parametros no resultQuery
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(
						0,
						0, 10,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_CODIGO, pParamsInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(
						0,
						0, 50,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_DESC, pParamsInt.getLocale()), false);
					filaParams.incluiParametros(pDescricao);
				ParametrosFormatacao pQtd = new ParametrosFormatacao(
						0,
						0, 15,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_UNIDADE_QTD, pParamsInt.getLocale()), false);	
					filaParams.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
						0,
						0, 25,
						"",
						"",
						"", 1, 10, "S",
						MensagensClient.getDescricao(
								CONSULTA_LA_COD_AUTOMACAO, pParamsInt
										.getLocale()), false);
					filaParams.incluiParametros(pCodAuto);
			}
			catch (ExcecaoDadoInvalido ex)
			{
				;
			}
			resposta.setFilaParametrosFormatacao(filaParams);
		}

		return resposta;

	}

	/**	 
	 * Busca paginada de produtos normais, filtrando pela descrição
	 * quando ela for informada. Monta as linhas das tres paginas da
	 * estrutura de paginação e a fila de parametros de formatação.
	 */
	private ResultQuery buscaProdutosNormaisPorDescPaginada( Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD 
	{
		// o primeiro elemento do vetor de entrada é a descrição e o último
		// é um outro vetor com os parametros de paginação (valores Integer):
		// 1 posição: página que irá ser buscada
		// 2 posição: numero de elementos por pagina
		
		// pegar descrição
		String desc = (String) parametros.firstElement();
		
		// pegar parametros de paginação
		Vector paramPaginacao = (Vector) parametros.lastElement();
		
		// numero de pagina para busca
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		
		// elementos por página
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
		
		// inicializando
		CADBancoProdutos bd = null;
		// Stays null until the try creates it. Each handler that does not rethrow replaces it with
		// a fresh empty instance.
		ResultQueryComPaginacao respostaBusca = null;
		
		// realizando busca propriamente dita
		try
		{
			// cad produto
			CadastroProduto cadProd = this.getConcentradorCadastros().getCadastroProduto();
			
			// banco da subaplicação
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
			
			// inicializando o Result
			respostaBusca = new ResultQueryComPaginacao();
			
			// iniciando uma transação nova
			bd.beginTransaction( 6 );
			
			// estrutura de pagina
			EstruturaPagina estruturaPagina = null; 
			
			// verificar se possuimos descrição
			if( desc == null || desc.trim().equals("") ) //$NON-NLS-1$
			{
				// não possuimos descrição ( para saber quais paginas iremos ter )
				
				// pegar estrutura de pagina
				estruturaPagina = cadProd.buscaPaginada( 2,
														 numElementos,                  	// qtd de elementos por pagina
														 numPagina,                         // qual pagina vizualizaremos no momento
														 3 );
			}
			else
			{
				// possuimos descrição ( para saber quais paginas iremos ter )
				
				// pegar estrutura de pagina
				estruturaPagina = cadProd.buscaPaginadaFiltro( numElementos, 					// qtd de elementos por pagina
															   desc,                            // filtro
															   numPagina,  						// qual pagina vizualizaremos no momento
															   parametrosInt,					// parametros de internacionalizacao
															   3 );
			} // fim do else
			
			// fechar transação
			bd.commitTransaction();
			
			// pegar numero de paginas
			respostaBusca.setNumeroDePaginas( estruturaPagina.getNumTotalPaginas() );
			
			// setando qual pagina foi trasmitida
			respostaBusca.setNumPaginaBuscada( estruturaPagina.getNumPagina( EstruturaPagina.SEGUNDA_PAGINA ) );
			
			// pegar posição do elemento da pagina solicitada
			respostaBusca.setPosConsultaPagina( estruturaPagina.getPosElementoPagina() );
			
			// percorrendo todas as paginas da estrutura ( caso necessario )
			for ( int i= EstruturaPagina.PRIMEIRA_PAGINA; i<= EstruturaPagina.TERCEIRA_PAGINA; i++ )
			{
				// pegar pagina n
				Collection collection = estruturaPagina.getPagina(i);
				
				// null
				if( collection == null ) continue;
					
				// dai continuar o trabalho do metodo
				Iterator iterator = collection.iterator();
				
				// transformado os produtos encontrados em uma estrutura que o ar entenda
				QueryLine linha;
				
				// varrendo a busca para encontrar os dados, e ir montando o retorno
				while ( iterator.hasNext() ) // enquanto tiver objetos para retorno
				{
					// criando uma linha para retorno
					linha = new QueryLine();
					
					// Controls a block that runs exactly once per product. The flag is cleared at
					// the start of the body.
					boolean primeira = true;
					
					// pegando referencia para o produto
					Produto prod = (Produto)iterator.next();
					
					// apenas produtos do tipo 0 entram no resultado
					if (prod.tipo() != 0)
						continue;
					
					// primeira vez
					while (primeira)		
					{
						// Cleared first, so no later step in the body can make the loop repeat.
						primeira = false;
						// setar dados para codigo
						String codProd = 	prod.getNscu().getCodigo() + 
											"-" +  //$NON-NLS-1$
											prod.getNscu().getDigitoVerificador(); 
						DadoString dadoCodigoProd = new DadoString();
						dadoCodigoProd.setValor( codProd );
						
						// desc com layout
						String descProd = prod.getDescricaoCompleta();
						DadoString dadoDescProd = new DadoString();
						dadoDescProd.setValor( descProd );
						
						// QTD
						DadoString dadoQtd = new DadoString();
						String valor = ""; //$NON-NLS-1$
						
						// Não tem qtde cadastrada
						if( prod.getQtdeUnitariaLiquida().equals( CSIBigDecimal.getZero() ) )
						{
							dadoQtd.setValor( valor );
						}
						else
						{
							// tem qtde cadastrada --> manipular visual
							
							// qtd de casas decimais
							int qtdCasasDecimais = 3;
							
							// setar separador decimal
							String separadorDecimal =  CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
							
							// pegar visualização da qtd unidade
							String unidadeQtd = ""; //$NON-NLS-1$
							
							// transformar para string
							valor =  String.valueOf( prod.getQtdeUnitariaLiquida() );
							
							// pegar indice do ponto
							int indicePonto = valor.indexOf( "." ); //$NON-NLS-1$
							
							// pegar antes do ponto
							String antesDoPonto = valor.substring( 0, indicePonto );
							String antesDoPontoFormatado = antesDoPonto;
							
							// pegar depois do ponto
							String depoisDoPonto = valor.substring( indicePonto + 1, valor.length() );
							String depoisDoPontoFormatado;
							int tamDepoisDoPonto = depoisDoPonto.length();
							
							// diferença entre as casas decimais depois do ponto e as definidas para exibição
							int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
							
							// verificar se a diferença encontrada é maior ou igual a zero
							if( diferenca >= 0 )
							{
								// fazer o corte das casas decimais
								depoisDoPontoFormatado =  depoisDoPonto.substring( 0, qtdCasasDecimais );  		
							}
							else
							{
								// qdo entrarmos aqui temos depois do ponto
								// casas decimais menores do que definido para exibição
								
								// realizando o calculo correto da diferenca
								diferenca = qtdCasasDecimais - tamDepoisDoPonto;
								depoisDoPontoFormatado =  depoisDoPonto;
								
								// fazendo a diferenca de casas
								depoisDoPontoFormatado = StringUtil.completaString( depoisDoPontoFormatado,   
																  				    qtdCasasDecimais,  
																  					'0',   
																  					4 );  
							}
							
							// completando para terem 4 posições antes do ponto
							antesDoPontoFormatado = StringUtil.completaString( antesDoPontoFormatado,   
																			   4,  
																			   ' ',   
																			   3 );  
							
							// formando string inicial
							valor = antesDoPontoFormatado + separadorDecimal +  depoisDoPontoFormatado; 
							
							// Example: quantity text "12.5" with unit "kg" gives "12" brought to
							// four characters, the separator, "5" brought to three characters with
							// '0', a space and "kg".
							unidadeQtd = valor + " " + prod.getUnidadeQtde().getDescricao();  //$NON-NLS-1$
							
							// set coluna de unidade de qtd
							dadoQtd.setValor( unidadeQtd );
						} // fim do else
						
						// pegar 1º cd de automacao
						CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
						
						// pegar código de automação
						DadoString dadoCodAutoProd = new DadoString();
						dadoCodAutoProd.setValor( cod.getCodigo() + "-" + cod.getDigito() );  //$NON-NLS-1$
						
						// adicionando todas as colunas
						linha.adicionaColuna( dadoCodigoProd );
						// Four columns only. Unlike buscaProdutoPorDescPaginada, this method adds
						// no external code column.
						linha.adicionaColuna( dadoDescProd );
						linha.adicionaColuna( dadoQtd );
						linha.adicionaColuna( dadoCodAutoProd );
						
						// adiciona linha que acabou de montar a pagina solicitada
						respostaBusca.adicionaLinha( i, linha );
					} // FIM DO enquanto primeira entrada
				} // FIM DO PERCORRENDO PAGINA
			} // FIM DO PERCORRENDO ESTRUTURA
				
			// montando FPF
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			
			// codigo
			ParametrosFormatacao pCodigo = new ParametrosFormatacao( 
					0,
					0,
					10, 
					"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					1,
					10,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), 
					false );
			
			// adicionando parametros
			filaParams.incluiParametros( pCodigo );
			
			// Descrição
			ParametrosFormatacao pDescricao = new ParametrosFormatacao( 
					0,
					0,
					50, 
					"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					1,
					10,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ),
					false );
			
			// adiconando parametro
			filaParams.incluiParametros( pDescricao );
			
			// Quantidade / Unidade
			ParametrosFormatacao pQtd = new ParametrosFormatacao( 
					0,
					0,
					15, 
					"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					1,
					10,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ),
					false );
			
			// adicionado parametro
			filaParams.incluiParametros( pQtd );
			
			// Código de automacao
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao( 
					0,
					0,
					25, 
					"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					1,
					10,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale() ), 
					false);
			
			// adicionando parametro
			filaParams.incluiParametros( pCodAuto );
			
			// setando fila
			respostaBusca.setFilaParametrosFormatacao( filaParams );
		}
		catch ( ExcecaoCADFatal e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// Rethrown wrapped, so executeQuery callers see only ExcecaoErroCAD.
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADTransacaoEmAndamento e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADOpcaoInvalida e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}			
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			// The rollback comes first so the transaction is closed before the empty result is
			// built.
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			
			// inicializando o Result, porém vazio
			respostaBusca = new ResultQueryComPaginacao();
			
			// montando FPF
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			
			// Errors while building the formats are ignored, and the queue is attached with the
			// columns it reached.
			try
			{
				// codigo
				ParametrosFormatacao pCodigo = new ParametrosFormatacao( 
						0,
						0,
						10, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), 
						false );
				
				// adicionando parametros
				filaParams.incluiParametros( pCodigo );
				
				// Descrição
				ParametrosFormatacao pDescricao = new ParametrosFormatacao( 
						0,
						0,
						50, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), 
						false );
				
				// adiconando parametro
				filaParams.incluiParametros( pDescricao );
				
				// Quantidade / Unidade
				ParametrosFormatacao pQtd = new ParametrosFormatacao( 
						0,
						0,
						15,
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ), 
						false );
				
				// adicionado parametro
				filaParams.incluiParametros( pQtd );
				
				// Código de automacao
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao( 
						0,
						0,
						25, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale() ), 
						false);
				
				// adicionando parametro
				filaParams.incluiParametros( pCodAuto );
			}
			catch (ExcecaoDadoInvalido x) {}
			
			// setando fila
			respostaBusca.setFilaParametrosFormatacao( filaParams );
		}	
		catch ( ExcecaoDadoInvalido e )
		{
			// Invalid data mirrors not-found: a rollback, a fresh empty paged result and the four
			// formats.
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// inicializando o Result, porém vazio
			respostaBusca = new ResultQueryComPaginacao();
			
			// montando FPF
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			
			try
			{
				// codigo
				ParametrosFormatacao pCodigo = new ParametrosFormatacao( 
						0,
						0,
						10, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), 
						false );
				
				// adicionando parametros
				filaParams.incluiParametros( pCodigo );
				
				// Descrição
				ParametrosFormatacao pDescricao = new ParametrosFormatacao( 
						0,
						0,
						50, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), 
						false );
				
				// adiconando parametro
				filaParams.incluiParametros( pDescricao );
				
				// Quantidade / Unidade
				ParametrosFormatacao pQtd = new ParametrosFormatacao( 
						0,
						0,
						15, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_UNIDADE_QTD, parametrosInt.getLocale() ), 
						false );
				
				// adicionado parametro
				filaParams.incluiParametros( pQtd );
				
				// Código de automacao
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao( 
						0,
						0,
						25, 
						"", "", "", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						1,
						10,
						"S", //$NON-NLS-1$
						MensagensClient.getDescricao( CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale() ), 
						false);
				
				// adicionando parametro
				filaParams.incluiParametros( pCodAuto );
			}
			catch (ExcecaoDadoInvalido x) {}
			
			// setando fila
			respostaBusca.setFilaParametrosFormatacao( filaParams );
			
		}
		
		// retornar o resultGet
		return respostaBusca;
	}	

	/**
	 * Product type search by description for BUSCA_TIPO_PRODUTO_POR_DESC. Parameters follow the
	 * usual String, Integer and Integer positions, each checked only when present. Rows hold the
	 * type code and description, with formats 20 and 80 wide.
	 */
	private ResultQuery buscaTipoProdutoPorDesc( Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD 
	{
		String val = ""; //$NON-NLS-1$
		int inicio = 0;
		int qtde = 0;
		if (parametros.size() >= 1)
		{
			if (! (parametros.elementAt(0) instanceof String) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2)
		{
			if (! (parametros.elementAt(1) instanceof Integer) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3)
		{
			if (! (parametros.elementAt(2) instanceof Integer) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			inicio = ((Integer)parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados"); //$NON-NLS-1$

		// chamar lista e montar o result
		CADBancoProdutos bd = null;
		try
		{
			// criar cads
			CadastroTipoProduto cadTipoProduto = this.getConcentradorCadastros().getCadastroTipoProduto();
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
			
			// começar banco de dados
			bd.beginTransaction( 6 );
			System.out.println("Passou por craicao de bds"); //$NON-NLS-1$
			
			// pegar tipos produto referente a busca
			Collection collection;

			// With more than one parameter, the four-argument buscaPorDescricao overload receives
			// qtde and inicio. Otherwise the two-argument overload returns all matches.
			if (parametros.size() > 1)
			{
				System.out.println("Vou buscar..."); //$NON-NLS-1$
				collection = cadTipoProduto.buscaPorDescricao(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei."); //$NON-NLS-1$
			}
			else
			{
				collection = cadTipoProduto.buscaPorDescricao(val, parametrosInt);
			}

			bd.commitTransaction();
			System.out.println("Executou query"); //$NON-NLS-1$
			Iterator iterator = collection.iterator();
			QueryLine linha;
			while (iterator.hasNext()) {
				linha = new QueryLine();
				// Each type becomes a row of its code and description, in registry order.
				TipoProduto tipoProduto = (TipoProduto) iterator.next();
				DadoString ds1 = new DadoString(); 
				ds1.setValor( tipoProduto.getCodigo() ); 
				linha.adicionaColuna( ds1 );
				
				DadoString ds2 = new DadoString(); 
				ds2.setValor( tipoProduto.getDescricao() ); 
				linha.adicionaColuna( ds2 );
				
				// adicionando nova linha no avulso
				resposta.adicionaLinha( linha );
			}
			// The code and description formats are attached after the rows, so the error handlers
			// rebuild them.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
				0, 1, 
				20, 
				"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				5,
				6,
				"S", //$NON-NLS-1$
				MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
			fila.incluiParametros( p1 );
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(
				0, 1, 
				80, 
				"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				5,
				6,
				"S", //$NON-NLS-1$
				MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), false);
			fila.incluiParametros( p2 );
			
			resposta.setFilaParametrosFormatacao( fila );
		}
		catch ( ExcecaoCADFatal e )
		{
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADTransacaoEmAndamento e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADOpcaoInvalida e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e1 )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e1 );
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			// Not-found and invalid data return a fresh result with the two formats and no rows.
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// erro de objeto inexistente : criar result vazio		
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 
					20, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 
					80, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao( fila );
			}
			catch (Exception d) {}
			// FINAL DO TRATAMENTO DO CAD
		}
		catch ( ExcecaoDadoInvalido e )
		{
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// Erro de dado invalido: criar resultado vazio
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 
					20, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 
					80, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_DESC, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao( fila );
			}
			catch (Exception d) {}
		}
		
		return resposta;
	}

	/**
	 * Users by function, for BUSCA_USUARIOS_POR_FUNCAO. The only parameter is a ChaveString key.
	 * With an empty Vector, val stays null and is passed to buscaPorFuncao as it is.
	 */
	private ResultQuery buscaUsuariosPorFuncao( Vector parametros, ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD 
	{
		ChaveString val = null;
		ResultQuery resposta = null;
		System.out.println("cheguei"); //$NON-NLS-1$
		// Any element 0 that is not a ChaveString, a plain String included, is rejected as an
		// invalid parameter.
		if (parametros.size() >= 1)
		{
			if (! (parametros.elementAt(0) instanceof ChaveString) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			val = (ChaveString) parametros.elementAt(0);
		}


		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados"); //$NON-NLS-1$

		// chamar lista e montar o result
		CADBancoProdutos bd = null;
		try
		{
			// criar cads
			CadastroUsuarios cadUsuario = this.getConcentradorCadastros().getCadastroUsuarios();
			// The transaction is opened on the products bank around the users registry call, as in
			// the other user searches here.
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
			
			// começar banco de dados
			bd.beginTransaction( 6 );
			System.out.println("Passou por craicao de bds"); //$NON-NLS-1$
			
			// pegar usuarios referentes a busca
			Collection c; 
			System.out.println("Vou buscar..."); //$NON-NLS-1$
			c = cadUsuario.buscaPorFuncao(val, parametrosInt );
			System.out.println("Busquei."); //$NON-NLS-1$

			bd.commitTransaction();
			System.out.println("Executou query"); //$NON-NLS-1$
			Iterator interacao = c.iterator();
			QueryLine linha;
			while (interacao.hasNext()) {
				linha = new QueryLine();
				// Rows are the user code and name. The formats are 20 and 80 wide with
				// CONSULTA_LA_CODIGO and CONSULTA_LA_NOME headings.
				Usuario u = (Usuario) interacao.next();
				DadoString d = new DadoString(); 
				d.setValor( u.getCodigo() ); 
				linha.adicionaColuna( d );
				
				DadoString d2 = new DadoString(); 
				d2.setValor( u.getNome() ); 
				linha.adicionaColuna( d2 );
				
				// adicionando nova linha no avulso
				resposta.adicionaLinha( linha );
			}
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(
				0, 1, 
				20, 
				"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				5,
				6,
				"S", //$NON-NLS-1$
				MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
			fila.incluiParametros( p1 );
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(
				0, 1, 
				80, 
				"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				5,
				6,
				"S", //$NON-NLS-1$
				MensagensClient.getDescricao( CONSULTA_LA_NOME, parametrosInt.getLocale() ), false);
			fila.incluiParametros( p2 );
			
			resposta.setFilaParametrosFormatacao( fila );
		}
		catch ( ExcecaoCADFatal e )
		{
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADTransacaoEmAndamento e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADOpcaoInvalida e )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e );
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e1 )
		{
			// setando lançando excecao
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			throw new ExcecaoErroCAD( e1 );
		}
		catch ( ExcecaoObjetoInexistente e )
		{
			// Not-found gives an empty result with the two formats.
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// erro de objeto inexistente : criar result vazio		
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 
					20, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 
					80, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_NOME, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao( fila );
			}
			catch (Exception d) {}
			// FINAL DO TRATAMENTO DO CAD
		}
		catch ( ExcecaoDadoInvalido e )
		{
			try
			{
				// realizando um rollback no banco de dados
				bd.rollbackTransaction();
			}
			catch(Exception f){}
			
			// Erro de dado invalido: criar resultado vazio
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(
					0, 1, 
					20, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_CODIGO, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(
					0, 1, 
					80, 
					"", ",", ".", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					5,
					6,
					"S", //$NON-NLS-1$
					MensagensClient.getDescricao( CONSULTA_LA_NOME, parametrosInt.getLocale() ), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao( fila );
			}
			catch (Exception d) {}
		}
		
		return resposta;
	}

    /**
     * Format name for the code and name columns used by buscaVendedoresPorNome.
     */
    private static String FORMAT_VENDEDOR = "FORMAT_VENDEDOR";

    /**
     * User search by name for BUSCA_USUARIOS_POR_NOME, with an optional String name and two
     * optional Integer values. Rows have four columns: code, name, login and PDV login. The two
     * logins are empty strings for users that are not UsuarioFuncionario.
     */
    private ResultQuery buscaUsuariosPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        String val = "";
        int qtde = 0;
        int inicio = 0;
        ResultQuery resposta = null;
        // Column widths shared by the main block and both error handlers, which keeps the three
        // format queues alike.
        int TAM_COL_1 = 10;
        int TAM_COL_2 = 40;
        int TAM_COL_3 = 20;
        int TAM_COL_4 = 20;

        System.out.println("cheguei");
        if (parametros.size() >= 1) { //nome
            if (! (parametros.elementAt(0) instanceof String)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parametros.elementAt(0);
        }

        if (parametros.size() >= 2) { //quantidade
            if (! (parametros.elementAt(1) instanceof Integer)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtde = ((Integer) parametros.elementAt(1)).intValue();
        }

        if (parametros.size() >= 3) { //inicio
            if (! (parametros.elementAt(2) instanceof Integer)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            inicio = ((Integer) parametros.elementAt(2)).intValue();
        }

        resposta = new ResultQuery();

        System.out.println("Comecar banco de dados");
        CADBancoProdutos bd = null;
        try {
            System.out.println("getConcentradorCadastros() : " + getConcentradorCadastros() );
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            System.out.println("cadUsuario() : " + cadUsuario );

            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            System.out.println("bd : " + bd );

            bd.beginTransaction(6);

            System.out.println("Passou por craicao de bds");

            Collection c;
            // More than one parameter selects the limited name search with qtde and inicio.
            if (parametros.size() > 1) {
                System.out.println("Vou buscar...");
                c = cadUsuario.buscaPorNome(val, qtde, inicio, parametrosInt);
                System.out.println("Busquei.");
            }
            else
                c = cadUsuario.buscaPorNome(val, parametrosInt);
            bd.commitTransaction();
            System.out.println("Executou query");
            Iterator i = c.iterator();
            while (i.hasNext()) {
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario) i.next();
                DadoString d = new DadoString();
                d.setValor(u.getCodigo());
                linha.adicionaColuna(d);
                DadoString d2 = new DadoString();
                d2.setValor(u.getNome());
                linha.adicionaColuna(d2);
                DadoString d1 = new DadoString();
                // Both login columns are filled only for a UsuarioFuncionario. Every other user
                // gets empty strings, which keeps four cells per row.
                if (u instanceof UsuarioFuncionario)
                    d1.setValor(((UsuarioFuncionario)u).getLogin());
                else
                    d1.setValor("");
                linha.adicionaColuna(d1);
                DadoString d3 = new DadoString();
                if (u instanceof UsuarioFuncionario)
                    d3.setValor(((UsuarioFuncionario)u).getLoginPDV());
                else
                    d3.setValor("");
                linha.adicionaColuna(d3);
                resposta.adicionaLinha(linha);
            }

            // Formats in row order: code 10, name 40, login 20, PDV login 20.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                    TAM_COL_1, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                    TAM_COL_2, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);
            ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1,
                    TAM_COL_3, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
            fila.incluiParametros(p3);
            ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1,
                    TAM_COL_4, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
            fila.incluiParametros(p4);
            resposta.setFilaParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADOpcaoInvalida e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoObjetoInexistente e) {
            // Not-found and invalid data rebuild the four formats on a fresh result with no rows.
            try{
              bd.rollbackTransaction();
            }
            catch (Exception f){}
            resposta = new ResultQuery();
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            try {
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                        TAM_COL_1, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                        TAM_COL_2, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1,
                        TAM_COL_3, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
                fila.incluiParametros(p3);
                ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1,
                        TAM_COL_4, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
                fila.incluiParametros(p4);
                resposta.setFilaParametrosFormatacao(fila);
            }
            catch (Exception f){}
          }
          catch (ExcecaoDadoInvalido e) {
                try{
                    bd.rollbackTransaction();
                }
                catch (Exception f){}
                resposta = new ResultQuery();
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            try {
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                        TAM_COL_1, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                        TAM_COL_2, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1,
                        TAM_COL_3, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
                fila.incluiParametros(p3);
                ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1,
                        TAM_COL_4, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
                fila.incluiParametros(p4);
                resposta.setFilaParametrosFormatacao(fila);
            }
            catch (Exception f){}
          }

        return resposta;
    }

    /**
     * Lists users for BUSCA_VENDEDORES. It reads every user through a name search with the empty
     * string and keeps only UsuarioFuncionario whose function code equals the text "1". Rows are
     * code and name, with formats 20 and 80.
     */
    private ResultQuery buscaVendedores(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        ResultQuery resposta = null;

        System.out.println("cheguei");
        resposta = new ResultQuery();

        System.out.println("Comecar banco de dados");
        CADBancoProdutos bd = null;
        try {
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            bd.beginTransaction(6);
            System.out.println("Passou por craicao de bds");
            Collection c = null;
            System.out.println("Vou buscar...");
            // The empty name is passed to the unlimited name search, so the filtering below sees
            // every user that search returns.
            c = cadUsuario.buscaPorNome("",parametrosInt);
            System.out.println("Busquei.");
            bd.commitTransaction();
            System.out.println("Executou query");
            Iterator i = c.iterator();
            while (i.hasNext()) {
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario) i.next();
                // The instanceof test comes first, and the && short-circuit keeps other users out
                // before their function code is compared.
                if (u instanceof UsuarioFuncionario && u.getFuncaoExercida().getCodigo().equals("1")) {
                    DadoString d = new DadoString();
                    d.setValor(u.getCodigo());
                    linha.adicionaColuna(d);
                    DadoString d2 = new DadoString();
                    d2.setValor(u.getNome());
                    linha.adicionaColuna(d2);
                    resposta.adicionaLinha(linha);
                }
            }

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                    20, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                    80, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);
            resposta.setFilaParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADOpcaoInvalida e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoObjetoInexistente e) {
            // Not-found returns a fresh result with neither rows nor formats. The invalid-data
            // handler below does add the two formats.
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            resposta = new ResultQuery();
          }
          catch (ExcecaoDadoInvalido e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            resposta = new ResultQuery();
            try {
              FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
              ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                      20, "", ",", ".", 5, 6, "S",
                      MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
              fila.incluiParametros(p1);
              ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                      80, "", ",", ".", 5, 6, "S",
                      MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
              fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
            }
            catch (Exception f){}
          }

        return resposta;
    }

    /**
     * Public entry point. It compares comando with each known command in turn and keeps the result
     * of the one that matches. The checks are independent ifs, but the command strings all differ,
     * so at most one search runs. An unknown command returns null, and a null comando throws
     * NullPointerException at the first equals.
     */
    public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        CSIDebug.println("#### BuscaDadosGeraisAV.executeQuery(...) ##INICIO##", 1);

        ResultQuery resposta = null;
        CSIDebug.println("Vou executar query com comando: " + comando);
        CSIDebug.println("ConsultaDadosAV :: executeQuery -> INICIO", 2);

        // Any ExcecaoErroCAD from the chosen search passes through unchanged; this method catches
        // nothing.
        if (comando.equals("BUSCA_USUARIOS_POR_NOME")) {
            resposta = buscaUsuariosPorNome(parametros, parametrosInt);
        }

        if (comando.equals("BUSCA_USUARIOS_POR_FUNCAO")) {
            resposta = buscaUsuariosPorFuncao(parametros, parametrosInt);
        }

        // BUSCA_VENDEDORES ignores parametros; only the internationalization data is passed.
        if (comando.equals("BUSCA_VENDEDORES")) {
            CSIDebug.println("chegueinmnsd");
            resposta = buscaVendedores(parametrosInt);
        }

        if (comando.equals("BUSCA_PRODUTO_POR_DESC"))
            resposta = buscaProdutoPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_AGREGADO_POR_DESC"))
            resposta = buscaProdutoAgregadoPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_ESPECIAL_POR_DESC"))
            resposta = buscaProdutoEspecialPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_CESTA_POR_DESC"))
            resposta = buscaProdutoCestaPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC"))
            resposta = buscaProdutoNormalPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC_PAGINADA"))
            resposta = buscaProdutosNormaisPorDescPaginada(parametros, parametrosInt);
        
        if (comando.equals("BUSCA_PRODUTO_POR_CA"))
            resposta = buscaProdutoPorCA(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_POR_COD_EXTERNO"))
            resposta = buscaProdutoPorCodExterno(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_CA"))
            resposta = buscaProdutosNormaisPorCA(parametros, parametrosInt);

        if (comando.equals("BUSCA_TIPO_PRODUTO_POR_DESC"))
            resposta = buscaTipoProdutoPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_CONSULTA_PEDIDO"))
            resposta = buscaConsultaPedido(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_POR_DESC_PAGINADA"))
            resposta = buscaProdutoPorDescPaginada(parametros, parametrosInt);

        if(comando.equals("BUSCA_VENDEDORES_POR_NOME")){
            CSIDebug.println("#### BuscaDadosGeraisAV :: executeQuery -> Encontrei "+comando, 1);
            resposta = buscaVendedoresPorNome(parametros, parametrosInt);
            CSIDebug.println("#### BuscaDadosGeraisAV :: executeQuery -> Busquei resposta "+comando, 1);
        }

        if(comando.equals("BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA"))
            resposta = buscaProdutoSerialNumberPorDescPaginada(parametros, parametrosInt);

        if (comando.equals("BUSCA_PEDIDO_VENDA"))
            resposta = buscaPedidoVenda(parametros, parametrosInt);

        if (comando.equals("BUSCA_LOJAS"))
            resposta = buscaLojas(parametros, parametrosInt);

        // The forms search takes no parameters, so the Vector is not passed.
        if (comando.equals("BUSCA_FORMAS_RECEBIMENTOS"))
            resposta = buscaFormasRecebimentos(parametrosInt);

        if (comando.equals("BUSCA_PLANO_PAGAMENTO_POR_FORMARECEBIMENTO"))
            resposta = buscaPlanosPorFormaRecebimento(parametros, parametrosInt);

        // When no branch matched, resposta is still null at this point.
        CSIDebug.println("#### BuscaDadosGeraisAV.executeQuery(...) ##FIM##", 1);

        return resposta;
    }

    /**
     * Seller search by name for BUSCA_VENDEDORES_POR_NOME. The usual optional String, Integer and
     * Integer positions select the name search. Only UsuarioFuncionario with function code "1"
     * become rows of code and name.
     */
    private ResultQuery buscaVendedoresPorNome(Vector parameters, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
            
        // Logs each parameter with its index before validation.
        for(int i = 0; i < parameters.size(); i++)
            CSIDebug.println("parametros: "+i+" -> "+parameters.elementAt(i));

        String val = "";
        int qtty = 0;
        int start = 0; 
        

        if (parameters.size() >= 1) { //nome
            if (! (parameters.elementAt(0) instanceof String)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parameters.elementAt(0);
        }

        if (parameters.size() >= 2) { //quantity
            if (! (parameters.elementAt(1) instanceof Integer)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtty = ((Integer) parameters.elementAt(1)).intValue();
        }

        if (parameters.size() >= 3) { //begin
            if (! (parameters.elementAt(2) instanceof Integer)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            start = ((Integer) parameters.elementAt(2)).intValue();
        }      
        
        ResultQuery resposta = new ResultQuery();
        CADBancoProdutos bd = null;
        try {
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            bd.beginTransaction(6);

            // The formats come from createFilaParametrosFormatacao inside the transaction. If they
            // fail, the ExcecaoDadoInvalido handler rolls back and returns the result without a
            // queue or rows.
            FilaParametrosFormatacao fila = createFilaParametrosFormatacao(FORMAT_VENDEDOR, parametrosInt);
            resposta.setFilaParametrosFormatacao(fila);

            Collection c = null;
            if (parameters.size() > 1) 
                c = cadUsuario.buscaPorNome(val, qtty, start, parametrosInt);
            else
                c = cadUsuario.buscaPorNome(val, parametrosInt);
            
            bd.commitTransaction();
            
            Iterator iteration = c.iterator();
            while (iteration.hasNext()) {
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario) iteration.next();

                // Same filter as buscaVendedores; other users are skipped.
                if (u instanceof UsuarioFuncionario && u.getFuncaoExercida().getCodigo().equals("1")) {
                
                    DadoString d = new DadoString();
                    d.setValor(u.getCodigo());
                    linha.adicionaColuna(d);
                    
                    DadoString d2 = new DadoString();
                    d2.setValor(u.getNome());
                    linha.adicionaColuna(d2);
                    
                    resposta.adicionaLinha(linha);
                }
            }
        }
        catch (ExcecaoCADFatal e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADOpcaoInvalida e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoObjetoInexistente e) {
            // Not-found replaces the result with a fresh one that has no formats.
            try{
              bd.rollbackTransaction();
            }
            catch (Exception f){}
            resposta = new ResultQuery();
          }
          catch (ExcecaoDadoInvalido e) {
                // Invalid data only rolls back. The result is returned as it stood, with formats
                // if they had already been set.
                try{
                    bd.rollbackTransaction();
                }
                catch (Exception f){}
          }
        return resposta;
    }

	/**
	 * Cria uma linha de resultado para o tipo de transacao passado.
	 * @param trans Transacao de referencia
	 * @param tipoTrans Tipo de transacao para criacao da QueryLine.
	 * @return QueryLine referente ao tipo de transacao passado.
	 */
    
    public QueryLine createQueryLine(Transacao trans, int tipoTrans)  throws ExcecaoObjetoInexistente{
    	// Variavel local que armazena o resultado.
    	QueryLine linha = new  QueryLine(); 

        // Builds one row for a transaction. The branch chosen by tipoTrans casts trans to that
        // code's class, and a mismatched object throws ClassCastException. Type-specific columns
        // come first, then five shared ones: store, date, time, number and processed flag. Codes
        // 66, 65, 22, 20 and the default give 7 columns, 24 gives 10, 12 gives 9, 10 gives 11, and
        // 67 gives 14.
        DadoString dcodComponente;
        DadoString ddescTransacao;
        TransFechamentoDia transFechamento;
        TransAberturaDia  transAbertura;
        TransEntradaOperador transOperador;
        TransFechamentoZ   transFechamentoZ;
        
        // Campos para montagem dos dados da cobranca
		DadoCSIBigDecimal dTroco;
		
		// Numero Transacao
        DadoInt d2;
        DadoString dProcessada;
        // Dado Data para herdados de Transacao 
        DadoData dData;
		// Dado Hora para herdados de Transacao 
        DadoHora dHora;
        
        // Dado String para herdados de Transacao
        DadoString loja;
        DadoString dStatus;
        
	    // Type 66: the PDV number and the execution status text.
	    if (tipoTrans == 66)
		{
	        transFechamento = (TransFechamentoDia) trans;
	        
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transFechamento.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Status Fechamento		    		
	    	ddescTransacao = new DadoString(); 
	    	ddescTransacao.setValor((transFechamento.getStatusExecucao().toString()));
	    	linha.adicionaColuna(ddescTransacao);
		} else if (tipoTrans == 24)
		{
			// Type 24: the PDV, getVendaBruta and getGtDia from the fiscal data, getFundoTroco,
			// and calculaValorTotalSangrado.
			transFechamentoZ = (TransFechamentoZ) trans;
	        
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transFechamentoZ.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Venda Total
	    	DadoCSIBigDecimal dVendatotal = new DadoCSIBigDecimal();
	    	// Without fiscal data, the two DadoCSIBigDecimal cells are added unset, so the row
	    	// still has five type columns.
	    	if (transFechamentoZ.getDadosFiscais() != null)
				dVendatotal.setValor(transFechamentoZ.getDadosFiscais().getVendaBruta());
	    	linha.adicionaColuna(dVendatotal);
	    	
	    	//	 3) GT
	    	DadoCSIBigDecimal dGt = new DadoCSIBigDecimal();
	    	if (transFechamentoZ.getDadosFiscais() != null)
	    	    dGt.setValor(transFechamentoZ.getDadosFiscais().getGtDia());
	    	linha.adicionaColuna(dGt);
	    	
	    	// 4)  Fundo Troco
	    	DadoCSIBigDecimal dFundoTroco = new DadoCSIBigDecimal();
	    	dFundoTroco.setValor(transFechamentoZ.getFundoTroco());
	    	linha.adicionaColuna(dFundoTroco);
	    	
	    	// 5) Valor Total
	    	DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
	    	dTotal.setValor(transFechamentoZ.calculaValorTotalSangrado());
	    	linha.adicionaColuna(dTotal);
	    	
		}else if (tipoTrans == 65)
		{
			// Type 65 mirrors type 66 with TransAberturaDia: the PDV and the status text.
			transAbertura = (TransAberturaDia) trans;
	        
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transAbertura.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Status Abertura		    		
	    	ddescTransacao = new DadoString(); 
	    	ddescTransacao.setValor((transAbertura.getStatusExecucao().toString()));
	    	linha.adicionaColuna(ddescTransacao);
		}else if (tipoTrans == 22)
		{
		    // Type 22: the PDV and the text of getTipo.
		    TransacaoSangriaRessuprimento transSangria= (TransacaoSangriaRessuprimento)trans;
	            
	        // 1) PDV
	        dcodComponente = new DadoString();
	        dcodComponente.setValor(transSangria.getNumeroPDV());
	        linha.adicionaColuna(dcodComponente);
	            
            // 2) Tipo
            DadoString dTipo = new DadoString();
            dTipo.setValor(transSangria.getTipo().toString());
            linha.adicionaColuna(dTipo);
            
		}
		else if (tipoTrans == 12)
		{
			// Type 12: the PDV, the cupom number, the number of the cancelled transaction, and the
			// PDV again, taken through the base Transacao with toString.
			TransCancComReceb transCanc = (TransCancComReceb) trans;
			
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transCanc.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);

	    	// 2) Num Cupom
	    	DadoInt dNumCupom = new DadoInt();
	    	dNumCupom.setValor(transCanc.getNumeroCupom());
	    	linha.adicionaColuna(dNumCupom);

	    	// 3) Canc. de Transacao
	    	DadoInt dNumTransVenda = new DadoInt();
			ChaveTransacao chaveTrans = (ChaveTransacao)transCanc.getTransacaoCancelada() ;
			
	    	// Without a cancelled transaction key, the DadoInt is added unset, which keeps four
	    	// type columns.
	    	if (chaveTrans != null) {
				dNumTransVenda.setValor(chaveTrans.getNumero());
	    	}

	    	linha.adicionaColuna(dNumTransVenda);
	    	
			// 4) PDV
	    	dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(trans.getNumeroPDV().toString());
	    	linha.adicionaColuna(dcodComponente);
	    	
		}
	    else if (tipoTrans == 10)
	    {
    		// Type 10 builds one HTML text column holding two tables, items first and payments
    		// second, followed by total, change and status.
    		TransVendaComPedido transVenda= (TransVendaComPedido)trans;
    		
        // 1) PDV
        dcodComponente = new DadoString(); 
    	dcodComponente.setValor(transVenda.getNumeroPDV());
    	linha.adicionaColuna(dcodComponente);


    	// 2) Num Cupom
    	DadoInt dNumCupom = new DadoInt();
    	dNumCupom.setValor(transVenda.getNumeroCupom());
    	linha.adicionaColuna(dNumCupom);
    	
    	// 3) Recebimentos
    	DadoString dRecebimentos = new DadoString();
    	// Ticket recebimento - Tabela Itens de Recebimentos
    	StringBuffer dados = new StringBuffer(3000);
    	// Headers and rows are kept in separate buffers. Each table's header is then written
    	// before its rows at the end, whatever order the events arrive in.
    	StringBuffer cabecalhoItem = new StringBuffer(3000);
    	StringBuffer linhasItem = new StringBuffer(3000);
    	
    	StringBuffer cabecalhoProd = new StringBuffer(3000);
    	StringBuffer linhasProd = new StringBuffer(3000);
    	
    	cabecalhoItem.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>");
    	// Ticket recebimento - Tabela Itens Registrados
    	cabecalhoProd.append("<table> <tr> <td>Produto</td><td>C\u00f3d. Externo</td><td>Status</td><td>Qtde</td>" +
    			"<td>Seq.</td><td>Pedido</td><td>Imposto</td><td>Al\u00edquota Imposto</td>" +
    			"<td>Bruto</td><td>Desconto</td><td>L\u00edquido</td><td>N\u00famero Pedido</td></tr>");
    	
    	// Without an event set, only the two headers are written; the closing table tags are
    	// appended inside this check.
    	if (transVenda.getConjuntoEventoTransacoes() != null) {
    		Enumeration enumeration = transVenda.getConjuntoEventoTransacoes().elementos();
    		while(enumeration.hasMoreElements()) {
    			Object obj = enumeration.nextElement();
    	
    			
    			// A payment item without a recebimento adds no row. A row shows the associated
    			// form, a hyphen and the printer form id, then the plan used and the received
    			// value.
    			if( obj instanceof ItemPagamento)
    			{
    				ItemPagamento ipgto = (ItemPagamento)obj;
        			if( ipgto.getRecebimento() != null)
        			{
            			linhasItem.append("<tr>");
        				
		    			String idForma = ipgto.getRecebimento().getIdFormaImpressora();

        				linhasItem.append("<td>");
		    			linhasItem.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString() + "-" + idForma);
        				linhasItem.append("</td>");	        			
        				linhasItem.append("<td>");
        				linhasItem.append(ipgto.getRecebimento().getPlanoUtilizado());
		        		linhasItem.append("</td>");
		        		
        				linhasItem.append("<td>");
        				linhasItem.append(ipgto.getRecebimento().getValorRecebimento().toString());
		        		linhasItem.append("</td></tr>");
        			}
    			}else if( obj instanceof ItemRegistrado)
    			{
    	    		// A registered item always opens and closes a row. Its twelve cells are
    	    		// written only when getItem is non-null, one for each of the twelve header
    	    		// cells.
    	    		ItemRegistrado iReg = (ItemRegistrado)obj;
    	    		linhasProd.append("<tr>");
    	    		if( iReg.getItem() != null)    	    		
	    	    	{
    	    			linhasProd.append("<td>");
        				// The code and external code cells stay empty when the item has no
        				// product.
        				if(iReg.getItem().getProduto() != null) {
        					linhasProd.append(iReg.getItem().getProduto().getCodigo());
        				}
	    				linhasProd.append("</td>");
        				
        				

	    				linhasProd.append("<td>");
        				if(iReg.getItem().getProduto() != null) {
        					linhasProd.append(iReg.getItem().getProduto().getCodigoExterno());
        				}
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getStatus() );
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getQuantidade());
	    				linhasProd.append("</td>");

	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getNumeroSequencial());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getNumeroPedido());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getValorTributado());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	
        			    if( iReg.getItem().getProduto()  != null   )
        			    {
        			    	// The rate cell stays empty unless both a product and its percentage
        			    	// exist; otherwise it holds the percentage followed by "%".
        			    	if(iReg.getItem().getProduto().getPercentualTributacao() != null)
        			    	{
		        			    linhasProd.append(iReg.getItem().getProduto().getPercentualTributacao() +"%");
        			    	}
        			    }
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getValorTotal());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getDescontoAbsoluto());
	    				linhasProd.append("</td>");
	    				
	    				linhasProd.append("<td>");
	    				// The net cell is the total minus the absolute discount. For example, a
	    				// total of 100 with a discount of 5 gives 95.
	    				linhasProd.append((iReg.getItem().getValorTotal().subtract(iReg.getItem().getDescontoAbsoluto())));
	    				linhasProd.append("</td>");
	
	    				linhasProd.append("<td>");
	    				linhasProd.append(iReg.getItem().getNumeroPedido());
	    				linhasProd.append("</td>");
	    	    	 }// if(iReg.getItem() != null) 
    	    		 linhasProd.append("</tr>\n");    	    		 
    			}else if( obj instanceof ItemNaoCadastrado)
    			{
    				// An unregistered item has no product, so cells without a value hold "---".
    				// The tax percentage cell is written only when the item has a section, which
    				// gives eleven cells with a section and ten without.
    				ItemNaoCadastrado iNaoCad = (ItemNaoCadastrado)obj;
    				
    				
    				linhasProd.append("<tr>");
    				linhasProd.append("<td>");
    				if(iNaoCad.getCodigoItem() != null) {
    					linhasProd.append(iNaoCad.getCodigoItem());
    				}
    				linhasProd.append("</td>");
    				
					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append(iNaoCad.getStatus() );
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append(iNaoCad.getQuantidade());
					linhasProd.append("</td>");

					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append(iNaoCad.getValorTributado());
					linhasProd.append("</td>");
 
    				// Inside the section branch, the cell may still stay empty when there is no
    				// taxation or no percentage.
    				if( iNaoCad.getSecao() != null)
					{
	    				linhasProd.append("<td>");
				          if( iNaoCad.getSecao().getTributacaoTransacao()  != null   ){
		        			    if(iNaoCad.getSecao().getTributacaoTransacao().getPercentual() != null)
			        			    linhasProd.append(iNaoCad.getSecao().getTributacaoTransacao().getPercentual() +"%");
				          }
	    				linhasProd.append("</td>");
					}
    				
					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append("---");
					linhasProd.append("</td>");
					
					linhasProd.append("<td>");
					linhasProd.append(iNaoCad.getPrecoPraticado());
					linhasProd.append("</td></tr>");
    			}
    		}
			linhasProd.append("</table>");
    		linhasItem.append("</table>"); 
    	}
    	// The item table comes first and the payment table second, concatenated into the text of
    	// the single column.
    	dados.append(cabecalhoProd);
    	dados.append(linhasProd);
    	dados.append(cabecalhoItem);
    	dados.append(linhasItem);
    	
    	
		dRecebimentos.setValor(dados.toString());
		linha.adicionaColuna(dRecebimentos);
	
    	// 4) Total 
    	DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
    	// The total comes from getValorTotalCupom.
    	dTotal.setValor(((TransVendaComPedido)transVenda).getValorTotalCupom());
    	linha.adicionaColuna(dTotal);
    	
    	// 5) Troco
    	dTroco = new DadoCSIBigDecimal();
    	// The change is set only when getTroco is non-null; otherwise the cell is added unset.
    	if (transVenda.getTroco() != null)
	    	dTroco.setValor(transVenda.getTroco().getValor()); 
    	
    	linha.adicionaColuna(dTroco);
    	
    	// 6)Status Adaptado para Venda 
		dStatus = new DadoString();
		// The status is written as the text of getStatus.
		dStatus.setValor(transVenda.getStatus().toString());
		linha.adicionaColuna(dStatus);
	    	
	    }else if( tipoTrans == 20 )
		{
			// Type 20: the PDV and getFundoTroco.
			transOperador = (TransEntradaOperador) trans;
	        
	        // 1) PDV
	        dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(transOperador.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Fundo Troco		    		
	    	DadoCSIBigDecimal dFundoTroco = new DadoCSIBigDecimal();
	    	dFundoTroco.setValor(transOperador.getFundoTroco());
	    	linha.adicionaColuna(dFundoTroco);
	    	
		}
	    else if( tipoTrans == 67 ) {
	        // Type 67: the PDV, an HTML table of payment types, an HTML table of receipts, the
	        // change, four document columns and the status.
	        TransacaoPagamento transPgto= (TransacaoPagamento)trans;
	        
	        
	        // 1) PDV
	        dcodComponente = new DadoString();
	        dcodComponente.setValor(transPgto.getNumeroPDV());
	        linha.adicionaColuna(dcodComponente);
	            
	        // 2) Tipo Pgto
	        DadoString dInfoPgtos = new DadoString();
	        StringBuffer infoPgtoStr = new StringBuffer(2000);
	        infoPgtoStr.append("<table> <tr> ");
	        infoPgtoStr.append("<td>Tipo Pgto</td>");
	        infoPgtoStr.append("</tr>");
	        
	        // Informacoes de pagamento; guarda o tipo e o documento do ultimo
	        Enumeration enumeration = transPgto.getInfoPagamentos().elementos();
	        String numDocumento ="";
	        // tipoPagamento and numDocumento keep the values of the last payment information read,
	        // so the four document columns depend only on that last entry. With no entries,
	        // tipoPagamento stays -1 and all four columns show "-".
	        int tipoPagamento = -1;
	        while( enumeration.hasMoreElements() )
	        {

	        	InformacoesPagamento infoPgto = (InformacoesPagamento) enumeration.nextElement();
	        	tipoPagamento = infoPgto.getTipoPagamento(); 
	        	numDocumento = infoPgto.getNumeroDoc();
	        	
		        infoPgtoStr.append("<tr>");
		        infoPgtoStr.append("<td>");
	        	
	        	// Type codes 1 to 4 get a fixed label. Any other code leaves the cell empty.
	        	if (infoPgto.getTipoPagamento() == 1) {
	        		infoPgtoStr.append("Conta Negoc.");
	        	} else if (infoPgto.getTipoPagamento() == 3) {
	        		infoPgtoStr.append("Reembolso");		        		
	        	} else if (infoPgto.getTipoPagamento() == 2) {
	        		infoPgtoStr.append("Conta Normal");		        		
	        	} else if (infoPgto.getTipoPagamento() == 4) {
	        		infoPgtoStr.append("Televenda");
	        	}
	        	infoPgtoStr.append("</td>");
	        	infoPgtoStr.append("</tr>\n");
	        }
	        
	        infoPgtoStr.append("</table>\n");
			dInfoPgtos.setValor(infoPgtoStr.toString());
			linha.adicionaColuna(dInfoPgtos);
			
	        // 3) Recebimentos
	        DadoString dInfoRecebimentos = new DadoString();
	        StringBuffer infoRecebStr = new StringBuffer(2000);
	        infoRecebStr.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>\n");
	        
	        // Tags Evento pagamento
    		if (transPgto.getConjuntoEventoTransacoes() != null) {
    			Enumeration enumerationEventos = transPgto.getConjuntoEventoTransacoes().elementos();
    			while (enumerationEventos.hasMoreElements()) {
    				Object obj = enumerationEventos.nextElement() ;
    				if( obj instanceof ItemPagamento) {
    					ItemPagamento ipgto = (ItemPagamento)obj;
	        			if (ipgto.getRecebimento() != null) {
				        	String idForma = ipgto.getRecebimento().getIdFormaImpressora(); 
							
				        	infoRecebStr.append("<tr><td>" + ipgto.getRecebimento().getFormaRecebimentoAssociada().toString() + "-" + idForma);
		        			infoRecebStr.append("</td>");
		        			
    	        			infoRecebStr.append("<td>");
    	        			infoRecebStr.append(ipgto.getRecebimento().getPlanoUtilizado());
				        	infoRecebStr.append("</td>");
				        	infoRecebStr.append("<td>");
				        	infoRecebStr.append(ipgto.getRecebimento().getValorRecebimento().toString());
				        	infoRecebStr.append("</td></tr>\n");
	        			}
    				}
    			}
    		}
        	infoRecebStr.append("</table>");
    		dInfoRecebimentos.setValor(infoRecebStr.toString());
			linha.adicionaColuna(dInfoRecebimentos);
        
			
	    	// 4) Troco
	    	dTroco = new DadoCSIBigDecimal();
	    	if (transPgto.getTroco() != null)
	    		dTroco.setValor(transPgto.getTroco().getValor());
	    	linha.adicionaColuna(dTroco);
	    		        
	        // Num Conta
	        DadoString dNumConta = new DadoString();
	        // At most one of the four columns shows the document: type 2 in the first, 4 in the
	        // second, 1 in the third and 3 in the fourth. Example: a last entry of type 4 with
	        // document "7781" gives "-", "7781", "-", "-".
	        if ( tipoPagamento == 2)
	        	dNumConta.setValor(numDocumento);
	        else
	        	dNumConta.setValor("-");
	        linha.adicionaColuna(dNumConta);

	        // Num OV
	        DadoString dNumOV = new DadoString();
	        if ( tipoPagamento == 4)
	        	dNumOV.setValor(numDocumento);
	        else
	        	dNumOV.setValor("-");
	        linha.adicionaColuna(dNumOV);
	        	
	        // Num Cliente
	        DadoString dNumCliente = new DadoString();
	        if ( tipoPagamento == 1)
	        	dNumCliente.setValor(numDocumento);
	        else
	        	dNumCliente.setValor("-");
	        linha.adicionaColuna(dNumCliente);
	        		        
	        // Num Doc
	        DadoString dNumDoc = new DadoString();
	        if ( tipoPagamento == 3)
	        	dNumDoc.setValor(numDocumento);
	        else
	        	dNumDoc.setValor("-");
	        linha.adicionaColuna(dNumDoc);

	        // Status
			dStatus = new DadoString();
			dStatus.setValor(transPgto.getStatus());
			linha.adicionaColuna(dStatus);
	    }
        else
		{
			// Other types: the PDV and the description that TiposTransacao gives for the type
			// number converted to text.
			dcodComponente = new DadoString(); 
	    	dcodComponente.setValor(trans.getNumeroPDV());
	    	linha.adicionaColuna(dcodComponente);
	    	
	    	// 2) Tipo Transacao		    		
	    	ddescTransacao = new DadoString(); 
	    	ddescTransacao.setValor(TiposTransacao.getDescricao(("" + trans.getTipoTransacao()) ).toString());
	    	linha.adicionaColuna(ddescTransacao);
		}
        
		// Loja
    	loja = new DadoString(); 
    	// The shared columns start here for every branch, beginning with the store code text.
    	loja.setValor(trans.getCodigoLoja().toString());
    	linha.adicionaColuna(loja);

    	
    	// 4) Data transacao
        dData = new DadoData();
        dData.setValor(trans.getData());
    	linha.adicionaColuna(dData);

        // 5) Hora transacao
        dHora = new DadoHora();
        // The time is taken from the date only when the date exists; otherwise the DadoHora is
        // added unset.
        if (trans.getData() != null ) dHora.setValor(trans.getData().getHora());
    	linha.adicionaColuna(dHora);
    	
    	// 6) Numero Transacao
    	d2 = new DadoInt();
    	d2.setValor(trans.getNumero());
    	linha.adicionaColuna(d2);
    	    	    	
        // 7) Processada
        dProcessada = new DadoString();
        // The processed flag becomes the text "true" or "false".
        dProcessada.setValor(trans.isProcessadoSP() + "");
	    linha.adicionaColuna(dProcessada);

    	
    	// return
    	return linha;
    }

	/**
	 * Paged serial number search for BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA. Positions 0 to 2 hold
	 * the product code, serial and store as String or null, and the last element is a paging
	 * Vector. Because that paging Vector is itself the last element, a Vector with fewer than four
	 * elements puts it at a checked position, where it fails the String test. Rows are store,
	 * product code, serial and a localized status.
	 */
	private ResultQuery buscaProdutoSerialNumberPorDescPaginada(
		Vector parametros, ParametrosInternacionalizacao parametrosInt
	) throws ExcecaoErroCAD {

		String produto = null;
		String serial = null;
		String loja = "";
		Vector paramsBusca = parametros;

		// An empty Vector returns an empty paged result at once, with no formats and no bank
		// access.
		if(paramsBusca.size() == 0) {
			return new ResultQueryComPaginacao();
		}

		// O ultimo elemento traz os parametros de paginacao
		Vector paramPaginacao = (Vector)parametros.lastElement ();
		// The page number and page size are read from positions 1 and 2 of the paging Vector
		// without type checks, so a wrong shape throws ClassCastException or an index exception
		// here.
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
				// Example: "1234" has four characters and is used unchanged as the product code,
				// while "78912345" goes to the external-code lookup.
				produto = produtoEp;
				CSIDebug.println ("***************codigo Interno" + produto);
			} else {

				try {

					CadastroProduto cadProd = getConcentradorCadastros().getCadastroProduto();
					// This lookup runs in its own products-bank transaction, separate from the
					// serial number transaction opened later for the store.
					bd = getConcentradorCadastros().getCadastroBancoProdutos();
					bd.beginTransaction (6);
					CSIDebug.println ("***************codigo Externo" + produtoEp);
					Produto prod = cadProd.buscaPorCodigoExterno (produtoEp);
					bd.commitTransaction();
					// The product's nscu text loses its last character before use, so "123456"
					// becomes "12345".
					produto = prod.getNscu().toString();
					produto = produto.substring (0, produto.length() -1);
					CSIDebug.println ("***************codigo Interno Consultado" + produto);

				} catch(ExcecaoCADFatal e) {
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				} catch(ExcecaoCADTransacaoEmAndamento e) {
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				} catch(ExcecaoCADOpcaoInvalida e) {
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				} catch(ExcecaoObjetoInexistente e) {
					// Here a missing product is an error. Unlike most searches in this class, it
					// is rethrown wrapped instead of being returned as an empty result.
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				} catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
					try { bd.rollbackTransaction(); } catch(Exception f) {}
					throw new ExcecaoErroCAD(e);
				}

			}
		}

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
			// The store defaults to the empty string when absent. The same value selects the
			// store's registry and bank and fills the first column of every row.
			loja = (String)paramsBusca.elementAt (2);
		}

		CSIDebug.println ("	numPagina:" + numPagina,3);
		CSIDebug.println ("	numElementos:" + numElementos,3);

		CADBancoProdutoSerialNumber bd = null;
		ResultQueryComPaginacao respostaBusca = null;

		try {

			CadastroProdutoSerialNumber cadProd = null;

			cadProd = getConcentradorCadastros().getCadastroProdutoSerialNumberPorLoja (loja);
			bd = getConcentradorCadastros().getCadastroBancoProdutoSerialNumberPorLoja (loja);

			respostaBusca = new ResultQueryComPaginacao();

			bd.beginTransaction (6);

			EstruturaPagina estruturaPagina = null;

			// A blank product or serial becomes null before the search, so "  " turns into null.
			if(produto != null && produto.trim().length() == 0) produto = null;
			if(serial != null && serial.trim().length() == 0) serial = null;

			// The registry does the paging itself and returns a structure of up to three pages.
			estruturaPagina = cadProd.buscaProdutos (
				loja, produto, serial, numPagina, numElementos
			);

			bd.commitTransaction();

			CSIDebug.println ("	estruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(),3);

			// The total pages, the number of the middle page and the element position are copied
			// into the result before the rows are added.
			respostaBusca.setNumeroDePaginas (estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada (estruturaPagina.getNumPagina (EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina (estruturaPagina.getPosElementoPagina ());

			CSIDebug.println ("	Setou atributos do result query OK",2);

			for(int i=EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {

				CSIDebug.println ("	numero da pagina = " + i,3);

				Collection collection = estruturaPagina.getPagina(i);

				if(collection != null) {

					CSIDebug.println ("	collection nao nulo:" + collection.size());

					Iterator iterator = collection.iterator();

					while(iterator.hasNext()) {

						CSIDebug.println ("BuscaDadosGeraisAV -> buscaTransPaginada -> wihile");

						QueryLine linha = new QueryLine();
						// Each item is cast to ProdutoSerialNumber. Its product code is shown as
						// codigo, a hyphen and the check digit.
						ProdutoSerialNumber prod = (ProdutoSerialNumber)iterator.next();

						DadoString dLoja = new DadoString();
						dLoja.setValor (loja);
						linha.adicionaColuna (dLoja);

						DadoString d = new DadoString();
						d.setValor (prod.getCodigoProduto().getCodigo()
						+ "-" + prod.getCodigoProduto().getDigitoVerificador());
						linha.adicionaColuna (d);

						DadoString d1 = new DadoString();
						d1.setValor (prod.getSerialNumber());
						linha.adicionaColuna (d1);

						DadoString d3 = new DadoString();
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

			// Four formats: store 20, product 30, serial 30 and status 20.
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
			// The product format also gets the request's date pattern.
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
			// The same queue is set through both setFilaParametrosFormatacao and
			// setParametrosFormatacao.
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
			// Not-found and invalid data both build a fresh paged result with these four formats
			// and no rows; the invalid-data path also prints the stack trace. Errors while
			// building the formats are swallowed.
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
	 * Second constructor: it takes the registry hub directly, so no Componente is needed and no
	 * exception is declared.
	 */
	public BuscaDadosGeraisAV(ConcentradorCadastrosComponente concentrador) {
		concentradorCadastros = concentrador;
	}

	/**
	 * Busca os pedidos de venda.
	 * @return Um ResultQuery com número, status e cliente de cada pedido.
	 */
	private ResultQuery buscaPedidoVenda(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// Lists sales orders for BUSCA_PEDIDO_VENDA as rows of number, status and client name. The
		// first element, when present, must be a String. The registry's busca() takes no filter,
		// and it returns the orders that are listed.
		CSIDebug.println("ConsultaDadosAV -> buscaPedidoVenda -> cheguei");

		//
		// Obtém os parâmetros para busca.
		//
		String val = "";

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
		// The formats are built before any bank work: number 20, status 30 and client 50.
		FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
		try {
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
		// Setting the queue again after the try attaches it even when a format constructor failed
		// midway, with the columns added up to that point.
		resposta.setFilaParametrosFormatacao(filaParams);

		CADBancoPedidos bd = null;

		try {

			CadastroPedidoVenda cadPedido = getConcentradorCadastros().getCadastroPedidos();
			// The bank object comes from the static
			// ConcentradorCadastrosPedido.getCadastroBancoPedidos, while the registry comes from
			// this instance's hub.
			bd = ConcentradorCadastrosPedido.getCadastroBancoPedidos();
			bd.beginTransaction(6);

			PedidoVenda pv = null;
			Collection c = null;
			CSIDebug.println("ConsultaDadosAV -> buscaPedidoVenda -> vai buscar pedidos...");
			// The whole collection is fetched inside the transaction, and the rows are built from
			// it after the commit.
			c = cadPedido.busca();
			CSIDebug.println("ConsultaDadosAV -> buscaPedidoVenda -> vai buscar pedidos...OK");

			bd.commitTransaction();

			Iterator interacao;

			interacao = c.iterator();

			while(interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				pv = (PedidoVenda)interacao.next();

				DadoString d1 = new DadoString();
				d1.setValor(String.valueOf(pv.getNumeroPedido()));
				linha.adicionaColuna(d1);

				DadoString d2 = new DadoString();
				d2.setValor(pv.getStatus());
				linha.adicionaColuna(d2);

				DadoString d3 = new DadoString();
				// The client name comes from getClientePedido().getNome() and is passed through
				// String.valueOf.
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
			// Not-found only rolls back. The result is returned with its formats and the rows
			// built so far.
			try {
				bd.rollbackTransaction();
			} catch(Exception f) {
			}
		}

		return resposta;
	}

	/**
	 * Busca um produto pelo seu código externo.
	 * 
	 * @param parametros <b>String </b>código externo a ser consultado (primeiro elemento do vetor)
	 * @throws ExcecaoErroCAD 
	 * @see #createFilaParametrosFormatacao(String, ParametrosInternacionalizacao)
	 * @see ResultQuery
	 * @see FilaParametrosFormatacao
	 */
	@SuppressWarnings("unchecked")
	private ResultQuery buscaProdutoPorCodExterno(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		
		// Looks up one product by external code for BUSCA_PRODUTO_POR_COD_EXTERNO; the first
		// element must be a String when present. The four standard product formats are attached
		// before the lookup, so a missing product returns headings and no rows.
		CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCA -> cheguei");
		
		// Valida os parametros e prepara o id.
		String val = "";
		if (parametros.size() >= 1) {
			if (!(parametros.firstElement() instanceof String)) {
				CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> 1o. lemento nao eh String:"
								+ parametros.firstElement().getClass()
										.getName());
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai pegar 1o. elemento...");
				val = ((String) parametros.firstElement());
				CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai pegar 1o. elemento...OK -> "+val);
			}
		}
		
		// Prepara a queryResult que será retornada pelo método.
		ResultQuery resposta = new ResultQuery();
		
		CADBancoProdutos bd = null;
		
		// Cria a fila de formatação.
		FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
		try {
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0, 0,
					10, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					0, 0,
					50, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);
			
			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					0, 0,
					15, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pQtd);
			
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					0, 0,
					25, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodAuto);
		} catch (ExcecaoDadoInvalido e1) {
			// Nunca deve chegar aqui.
		}
		// Attached outside the try, so a failure while building still leaves a queue with the
		// columns added so far.
		resposta.setFilaParametrosFormatacao(filaParams);
		
		try {
			CadastroProduto cadProduto = getConcentradorCadastros()
					.getCadastroProduto();
			bd = getConcentradorCadastros()
					.getCadastroBancoProdutos();
			
			bd.beginTransaction(6);
			
			Produto prod = null;
			
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai buscar produto...");
			// A missing product raises ExcecaoObjetoInexistente here, before the row is started.
			prod = cadProduto.buscaPorCodigoExterno(val);
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> vai buscar produto...OK");
			
			bd.commitTransaction();
	
			// Codigo formatado
			QueryLine linha = new QueryLine();
			
			String codProd = prod.getNscu().getCodigo() + "-" + prod.getNscu().getDigitoVerificador();
			DadoString dadoCodigoProd = new DadoString();
			dadoCodigoProd.setValor(codProd);
			
			// Descricao completa.
			String descProd = prod.getDescricaoCompleta();
			DadoString dadoDescProd = new DadoString();
			dadoDescProd.setValor(descProd);
			
			// Qtd do produto
			DadoString dadoQtd = new DadoString();
			String valor = "";
			// Quantity: zero is blank; otherwise the same cut-or-pad to four integer and three
			// decimal characters used by the other product searches.
			if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
				dadoQtd.setValor(valor);
			} else {
				valor = String.valueOf(prod.getQtdeUnitariaLiquida());
				
				int qtdCasasDecimais = 3;
				String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
				int indicePonto = valor.indexOf(".");
				String antesDoPonto = valor.substring(0, indicePonto);
				String depoisDoPonto = valor.substring(indicePonto+1, valor.length());
				String depoisDoPontoFormatado;
				String antesDoPontoFormatado;
				int diferenca;
				
				int tamDepoisDoPonto = depoisDoPonto.length();
				diferenca = tamDepoisDoPonto - qtdCasasDecimais;
				if (diferenca >= 0) {
					depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais); 
				} else {
					diferenca = qtdCasasDecimais - tamDepoisDoPonto;
					depoisDoPontoFormatado = StringUtil.completaString(depoisDoPonto, qtdCasasDecimais, '0', 4);
				}
				
				// Completa a parte inteira com espaços até 4 posições.
				antesDoPontoFormatado = StringUtil.completaString(antesDoPonto, 4, ' ', 3);
				
				valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
				dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
			}
			
			// Cod. Automacao
			CodAutomacao cod = (CodAutomacao) prod
					.getCodigosAutomacao().elementos().nextElement();
			DadoString dadoCodAutoProd = new DadoString();
			// The automation code is written as getCodigo, a hyphen and getDigito.
			dadoCodAutoProd.setValor(cod.getCodigo() + "-" +cod.getDigito() );
			
			linha.adicionaColuna(dadoCodigoProd);
			linha.adicionaColuna(dadoDescProd);
			linha.adicionaColuna(dadoQtd);
			linha.adicionaColuna(dadoCodAutoProd);
			resposta.adicionaLinha(linha);
			
			CSIDebug.println("ConsultaDadosAV -> buscaProdutoPorCodExterno -> produto -> adicionou linha");
			
		} catch (ExcecaoCADFatal e) {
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
			// Not-found rolls back and returns the result with its formats and no rows.
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			// se não achou não faz nada
		}
	
		return resposta;
	}

	/**
	 * Builds the column formats for a FORMAT_ name. FORMAT_VENDEDOR gives code 20 and name 80.
	 * FORMAT_PEDIDO gives number 20, status 30 and client 50. FORMAT_PRODUTOS gives code 10,
	 * description 50, quantity 15 and automation code 25. Any other name returns an empty queue,
	 * and a null name throws NullPointerException at the first equals.
	 */
	public FilaParametrosFormatacao createFilaParametrosFormatacao(String
			tipoFormatacao, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoDadoInvalido {
		CSIDebug.println("BuscaDadosAV -> createFilaParametrosFormatacao -> vai criar parametros formatacao");
		
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		// All headings here come from MensagensClient in the request locale, and each queue
		// follows the column order of the rows built by its search.
		if (tipoFormatacao.equals(FORMAT_VENDEDOR)) {
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0, 1,
					20, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			ParametrosFormatacao pNome = new ParametrosFormatacao(
					0, 1,
					80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNome);
		} else if (tipoFormatacao.equals(FORMAT_PEDIDO)) {
			ParametrosFormatacao pNumeroPedido = new ParametrosFormatacao(
					0, 0,
					20, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NUM_PEDIDO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumeroPedido);
			ParametrosFormatacao pStatusPedido = new ParametrosFormatacao(
					0, 0,
					30, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_STATUS_PEDIDO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pStatusPedido);
			ParametrosFormatacao pCliente = new ParametrosFormatacao(
					0, 0,
					50, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CLIENTE_PEDIDO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCliente);
		} else if (tipoFormatacao.equals(FORMAT_PRODUTOS)) {
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(
					0, 0,
					10, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(
					0, 0,
					50, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(pDescricao);
			
			ParametrosFormatacao pQtd = new ParametrosFormatacao(
					0, 0,
					15, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			fila.incluiParametros(pQtd);
			
			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
					0, 0,
					25, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			fila.incluiParametros(pCodAuto);
		}
		
		CSIDebug.println("BuscaDadosAV -> createFilaParametrosFormatacao -> criou parametros formatacao");
		
		return fila;
	}

	/**
	 * @return Retorna concentradorCadastros.
	 */
	public ConcentradorCadastrosComponente getConcentradorCadastros() {
		// Returns the hub set by the constructor; each search reads the hub through this getter.
		return concentradorCadastros;
	}
}
