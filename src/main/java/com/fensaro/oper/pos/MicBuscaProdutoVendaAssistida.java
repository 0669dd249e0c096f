/*
 * Turns a product code typed or scanned at the point of sale into a product record and publishes
 * it to the CMOS manager for the next sale steps. processa takes the code from CMOS or from the
 * event, strips leading zeros, builds a barcode object and dispatches on its type to seCodigo22,
 * seEAN13InternoPreco or seEAN. Those helpers fill the shared fields prod, prUnitario, prTotal and
 * codigoAutomacao through buscaProduto and atualizaProduto, which read the product database and
 * then overlay data from the same product already registered in the current transaction. Helpers
 * report failures by filling the inherited transacaoErroGenerico and codigoMensagemGenerico before
 * rethrowing, and processa passes those to trataExcecaoMic. processa returns 2 after errors, 1
 * when the operator goes back to code entry, and 0 once product information has been stored in
 * CMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.Codigo22;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.EAN;
import com.fensaro.info.identificacoes.EAN13InternoPreco;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoPrecoInvalido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoProdutoInconsistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Busca produto através do seu código.
 */
public class MicBuscaProdutoVendaAssistida extends MicVendaProduto {
	private static final String ERRO = "Erro devido ao código null";

	/**
	 * Situation code accepted by buscaProduto; together with DESCONTINUADO and NOVO it forms the
	 * only set of situations that are not rejected as a nonexistent product.
	 */
	private static final String NORMAL = "N";

	private static final String DESCONTINUADO = "D";

	private static final String NOVO = "*";
	private static final String METRO = "MT";
	private static final String QUILO = "KG";
	private static final String LITRO = "LT";


	private static final String PEDE_PESO = "PDV04";
	private static final String PEDE_VOLUME = "PDV27";
	private static final String PEDE_METRAGEM = "PDV05";
	private static final String PEDE_PRECO = "ENOP59";

	private static final String MENSAGEM_PRECO_INVALIDO = "PDV54";

	/**
	 * Passed into InformacoesProduto; processa sets it to true once a product passes every check,
	 * and seCodigo22 sets it to false when an ExcecaoStringInvalido escapes its lookup.
	 */
	private boolean status = false;

	/**
	 * Starts at -1 so it can be told apart from a real price; only the Codigo22 path and a
	 * pre-order with a positive price assign it before it goes into InformacoesProduto.
	 */
	private CSIBigDecimal prUnitario = new CSIBigDecimal("-1"); //Produto que nao podera ter preco unitario

	/**
	 * Starts at -1; seEAN and seEAN13InternoPreco assign it, and processa treats an exact zero as
	 * an invalid price, so the -1 start value never triggers that check.
	 */
	private CSIBigDecimal prTotal = new CSIBigDecimal("-1"); //Produto que nao podera ter preco total ateh aqui

	/**
	 * Product found by the current call and read by processa after dispatch; processa sets it to
	 * null on the inconsistent-product path so the final branch treats the code as invalid.
	 */
	private Produto prod = null;

	/**
	 * Built by preparaCodBarras and read by the type-specific helpers, which cast it to the
	 * subclass that processa has already tested with instanceof.
	 */
	private CodigoBarras codBarras = null;

	/**
	 * Recreated with code "0" at the start of each processa call and then overwritten by the
	 * helper for the barcode type; its code plus digit is the string compared with the automation
	 * code of pre-order items.
	 */
	private CodAutomacao codigoAutomacao = null;
	
	/**
	 * Message key shown when a variable-weight item was entered with a quantity above one or a
	 * label quantity exceeds the configured maximum.
	 */
	private static final String QUANTIDADE_INVALIDA = "PDV69";

	/**
	 * Key read from ParametrosGeraisPDV; when a product's type key equals that value, processa
	 * asks CMOS to request a serial number.
	 */
	private static final String TIPO_PRODUTO = "TIPO_PRODUTO";

	/**
	 * Filled by buscaUF at the start of each processa call and passed to atualizaProduto and
	 * validaAliquota, so both use the state of the current component.
	 */
	private String uf = ""; //estado

	/**
	 * Verifica se o produto já foi registrado na transação atual (cache). Se foi,
	 * atualiza seus atributos a partir do produto da transação.
	 * @param cmos Endereço do objeto GerenciadorCmos da aplicação
	 * @param produto Objeto produto
	 * @return produto
	 * @throws ExcecaoProdutoInvalido
	 */
	private Produto atualizaProduto(GerenciadorCMOS cmos, Produto produto) throws ExcecaoProdutoInvalido {

		// Stays null when the product is not found among the current transaction's events, which
		// makes the instanceof test below false.
		EventoTransacao ev = null;

		// A null product is returned unchanged, so callers may pass the result of a database
		// lookup that found nothing.
		if (produto != null) {
			// verifica se o produto já existe na cache
			try {
				// ExcecaoObjetoInexistente here only means the product has not been registered in
				// this transaction yet; it is logged and the database copy is kept.
				ev = cmos.buscaEventoPorProduto(produto.getCodigo());
			} catch (ExcecaoObjetoInexistente exec) {
				CSIDebug.println(
						"MicBuscaProduto :: atualizaProduto() :: Pegou o produto do banco.",
						3);
			}

			// Only an ItemRegistrado event carries an item whose product can refresh the database
			// copy; other event types leave the product as read from the database.
			if (ev instanceof ItemRegistrado) {
				ProdutoTransacao produtoTransacao =
					((ItemRegistrado) ev)
						.getItem()
						.getProduto(); //pega o produto da transacao atual

				if (produtoTransacao != null) { //verifica se produto é válido
					// The transaction's product produces the updated product from the database one
					// and the state uf, so data already used in the sale wins over the database.
					produto = produtoTransacao.atualizaProduto(produto, uf); //atualiza produto
				}
				CSIDebug.println(
					"MicBuscaProduto :: atualizaProduto() :: Pegou o produto da cache.",
					3);
			}
		}
		// Returns the database product, or the copy refreshed from the transaction when one was
		// found.
		return produto;
	}

	/**
	 * Método que busca o produto de acordo com o tipo da venda.
	 * @param pedido 
	 * @param componente 
	 * @param cmos 
	 * @throws ExcecaoLocal 
	 * @throws ExcecaoObjetoInexistente 
	 * @throws ExcecaoNaoLocal 
	 */
	private final Produto buscaProduto(
		PedidoVenda pedido,
		Componente componente,
		GerenciadorCMOS cmos)
		throws ExcecaoLocal, ExcecaoObjetoInexistente, ExcecaoNaoLocal {

		// This local shadows the field prod; the field only changes when a caller assigns the
		// returned value.
		Produto prod = null;
		// Buscando o produto no banco de dados.
		CADBancoProdutos cadBanco =
			componente
				.getConcentradorCadastros()
				.getCadastroBancoProdutos();
		// Both the database handle, for the transaction, and the product registry, for the lookup,
		// come from the same concentrator.
		CadastroProduto cad =
			componente.getConcentradorCadastros().getCadastroProduto();
		// Verifica o tipo de venda
		if (cmos.getTipoVenda() == 1) {
			// Sale type 1 walks the items of the sale order; the loop stops at the first item
			// whose automation code equals codigoAutomacao's code plus digit, as long as that
			// lookup returned a product.
			Enumeration itensPedido = pedido.getItens().elementos();
			// Localiza o produto dentro do pedido
			while (itensPedido.hasMoreElements() && (prod == null)) {
				// Busca no pedido original o item desejado
				ItemPedido itemPedido = (ItemPedido) itensPedido.nextElement();
				// Se código for o mesmo do item
				if (itemPedido
					.getItem()
					.getProduto()
					.getCodigoAutomacao()
					.equals(
						codigoAutomacao.getCodigo()
							+ codigoAutomacao.getDigito())) {
					// Busca o produto
					itemPedido.getItem().getProduto();
					// The lookup runs inside a database transaction opened with level 6 and
					// committed right after, so the cache overlay below happens outside the
					// transaction.
					try {
						cadBanco.beginTransaction(6);
						prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
						cadBanco.commitTransaction();
						// Procura o produto na cache, se houver.
						try {
							// An invalid cached product is reported through trataExcecaoMic but
							// does not stop the search; the database product is kept.
							prod = atualizaProduto(cmos, prod);
						} catch (ExcecaoProdutoInvalido e) {
							transacaoErroGenerico =
								TransacaoErroDadoInvalido.getTransacao(
									"Dado inválido",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName()},
									getNumeroTransacao(componente),
									componente
										.getConfiguracao()
										.getNumeroComponente(),
									componente
										.getConfiguracao()
										.getCodigoLoja());
							// Only the report is made here; prod still holds the database product
							// and flow continues to the price step.
							componente.trataExcecaoMic(transacaoErroGenerico);
						}
					} catch (ExcecaoLocal e) {
						// A local error is rethrown without a rollback; the catch blocks in
						// processa roll back the same database handle.
						throw e;
					} catch (ExcecaoNaoLocal e) {
						// The rollback is attempted, and any failure of it is ignored so that the
						// original database error is the one reported.
						try {
							componente
								.getConcentradorCadastros()
								.getCadastroBancoProdutos()
								.rollbackTransaction();
						} catch (Exception ex) {
						}
						transacaoErroGenerico =
							TransacaoErroBd.getTransacao(
								"Erro no acesso ao banco de produtos",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						// The error and message code are left in the inherited fields so processa
						// can hand them to trataExcecaoMic after the rethrow.
						codigoMensagemGenerico = "ERRO12";
						throw e;
					}
					// Seta o preco praticado na memória CMOS
					try {
						// On a match the price already agreed in the order is stored in CMOS as
						// the practised price, so the sale uses it instead of the catalogue price.
						cmos.setPrecoPraticado(
							((ItemGenerico)
								itemPedido.getItem()).getPrecoPraticado());
					} catch (ExcecaoNaoLocal e) {
						transacaoErroGenerico =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na CMOS",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO3";
						throw e;
					}
				}
			}
			// Item não encontrado entre os itens do pedido
			if (prod == null) {
				// When no order item matched, the product is still looked up in the database like
				// a normal sale, but no practised price is set.
				try {
					cadBanco.beginTransaction(6);
					prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
					cadBanco.commitTransaction();
					// Procura o produto na cache, se houver.
					try {
						prod = atualizaProduto(cmos, prod);
					} catch (ExcecaoProdutoInvalido e) {
						transacaoErroGenerico =
							TransacaoErroDadoInvalido.getTransacao(
								"Dado inválido",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente
									.getConfiguracao()
									.getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroGenerico);
					}
				} catch (ExcecaoLocal e) {
					throw e;
				} catch (ExcecaoNaoLocal e) {
					try {
						componente
							.getConcentradorCadastros()
							.getCadastroBancoProdutos()
							.rollbackTransaction();
					} catch (Exception ex) {
					}
					transacaoErroGenerico =
						TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de produtos",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					codigoMensagemGenerico = "ERRO12";
					throw e;
				}
			}
		} else {
			//Venda normal
			try {
				// Any sale type other than 1 takes this path: one database lookup followed by the
				// transaction-cache overlay.
				cadBanco.beginTransaction(6);
				prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
				cadBanco.commitTransaction();
				// Procura o produto na cache, se houver.
				try {
					prod = atualizaProduto(cmos, prod);
				} catch (ExcecaoProdutoInvalido e) {
					transacaoErroGenerico =
						TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente
								.getConfiguracao()
								.getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroGenerico);
				}
			} catch (ExcecaoLocal e) {
				throw e;
			} catch (ExcecaoNaoLocal e) {
				try {
					componente
						.getConcentradorCadastros()
						.getCadastroBancoProdutos()
						.rollbackTransaction();
				} catch (Exception ex) {
				}
				transacaoErroGenerico =
					TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de produtos",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO12";
				throw e;
			}
		}
		// A found product must be in one of the three accepted situations; for example a product
		// in situation "D" passes, while any other code records ERRO18 and throws
		// ExcecaoObjetoInexistente, the same outcome as a code not found.
		if (prod != null) {
			if (!prod.getSituacao().getCodigo().equals(NORMAL)
				&& !prod.getSituacao().getCodigo().equals(DESCONTINUADO)
				&& !prod.getSituacao().getCodigo().equals(NOVO)) {
				transacaoErroGenerico =
					TransacaoErroDadoInvalido.getTransacao(
						"Objeto inexistente",
						new ExcecaoObjetoInexistente(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO18";
				prod = null;
				throw new ExcecaoObjetoInexistente();
			}
		}
		// May return null when the registry lookup finds nothing without throwing; callers must
		// check before use.
		return prod;
	}

	/**
	 * Método que pega o código digitado, remove os zeros à esquerda, seta o CMOS
	 * com o código do produto e monta o código de barras correspondente.
	 * @param evento
	 * @param cmos
	 * @param control
	 * @param componente
	 * @return código de barras, ou null se o código for inválido
	 * @throws ExcecaoNaoLocal
	 */
	private final CodigoBarras preparaCodBarras(
		EventoTransicaoEstado evento,
		GerenciadorCMOS cmos,
		ControladorPerifericos control,
		Componente componente)
		throws ExcecaoNaoLocal {

		// Stays null on every path that should send the operator back, and processa returns 1 when
		// it receives null.
		CodigoBarras codBarras = null;

		String codigoString = "";

		// A code left in CMOS takes priority over the event, so a code that was already entered is
		// read from there.
		String codigoProdutoCmos = cmos.getCodigoProduto();

		if (codigoProdutoCmos == null) {
			// A non-negative pre-order index means the event parameter is a ProdutoPrePedido,
			// whose automation code is used as the typed code.
			if (cmos.getIndiceProdutoPrePedido() >= 0) {
				codigoString =
					((ProdutoPrePedido)
						evento.getParam()).getCodigoAutomacao();
			} else {
				try {
					// A null event parameter raises NullPointerException here, which is turned
					// into the PDV24 message on the operator display and a null return.
					codigoString = evento.getParam().toString();
				} catch (NullPointerException e) {
					try {
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(
							MensagensPDV.getDescricao(
								"PDV24"),
							"ZZZZZZZZZZZZZZ");
						return codBarras;
					} catch (ExcecaoNaoLocal ex) {
						transacaoErroGenerico =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display",
								ex.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente
									.getConfiguracao()
									.getCodigoLoja());
						codigoMensagemGenerico = "ERRO2";
						// A display failure is passed on to processa with ERRO2 stored for the
						// report.
						throw ex;
					}
				}
			}
		} else {
			// The stored code is consumed: CMOS is cleared right after reading it, and the
			// stripped code is written back further down once it is known to be non-empty.
			codigoString = codigoProdutoCmos;
			try {
				cmos.setCodigoProduto(null);
			} catch (ExcecaoNaoLocal e) {
				transacaoErroGenerico =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente
							.getConfiguracao()
							.getCodigoLoja());
				codigoMensagemGenerico = "ERRO3";
				throw e;
			}
		}

		// Trimming comes before zero stripping so leading blanks do not stop the zero loop.
		codigoString = codigoString.trim();

		// Counts leading '0' characters; for "0007891" the loop stops at index 3 and the substring
		// is "7891", while "000" or an empty string yields "".
		int i = 0;
		while ((i < codigoString.length()) && 
			   (codigoString.charAt(i) == '0')
			  ) {
			i++;
		}

		String codigoStringSemZero = codigoString.substring(i);

		try {
			// An empty result, such as an all-zero entry, is treated as an invalid code: CMOS is
			// cleared and null is returned, so processa returns 1.
			if (codigoStringSemZero.length() > 0) { //Tem dado valido
				// The stripped code is stored in CMOS before the barcode is built, so it stays
				// available to later steps and to the next call.
				cmos.setCodigoProduto(codigoStringSemZero);
				// InterpretadorCodigosBarras chooses the CodigoBarras subclass that processa
				// dispatches on.
				codBarras =
					InterpretadorCodigosBarras.constroiCodigos(
						codigoStringSemZero);
			} else {
				CSIDebug.println(
					"com.fensaro.oper.pos.MicBuscaProduto : processa() : Codigo invalido!!!",
					3);
				cmos.setCodigoProduto(null);
			}
		} catch (ExcecaoNaoLocal e) {
			transacaoErroGenerico =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO3";
			throw e;
		}

		return codBarras;
	}

	/**
	 * Método que busca o produto através do código digitado.
	 * @param componente
	 * @param evento
	 */	
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		// CMOS is reached through the peripheral controller and cast to GerenciadorCMOS, which
		// every helper in this class uses.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = ((GerenciadorCMOS) control.getCmos());

		ParametrosInternacionalizacao inter =
			componente.getConfiguracao().getParametroInternacionalizacao();

		CADBancoProdutos cad = null;

		// obter UF
		try {
			// The state must be known before any product is touched, since it drives the
			// transaction overlay and the tax-rate check.
			uf = buscaUF(componente);
		} catch (ExcecaoP2k p2k) {
			// The failure is reported only when buscaUF left both an error and a message code;
			// either way the result is 2.
			if (transacaoErroGenerico != null
				&& codigoMensagemGenerico != null)
				componente.trataExcecaoMic(
					transacaoErroGenerico,
					codigoMensagemGenerico);

			return 2;
		}

		try {
			// The database handle is kept so every catch block below can roll back a transaction a
			// helper left open.
			cad =
				componente
					.getConcentradorCadastros()
					.getCadastroBancoProdutos();
		} catch (ExcecaoCADFatal e) {
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(
				transacaoErro,
				"ERRO12");
			return 2;
		}

		ConfComponente conf = componente.getConfiguracao();

		try {
			// Each call starts from a fresh automation code, which the helper for the barcode type
			// then overwrites.
			codigoAutomacao = new CodAutomacao("0");
		} catch (Exception ef) {
		} //Nunca ira lancar, valor dentro dos moldes

		try {
			// A null barcode means the code was missing or empty and the operator was already
			// prompted, so 1 returns to code entry.
			codBarras = preparaCodBarras(evento, cmos, control, componente);
		} catch (ExcecaoNaoLocal e) {
			componente.trataExcecaoMic(
				transacaoErroGenerico,
				codigoMensagemGenerico);

			return 2;
		}
		if (codBarras == null)
			return 1;

		// Starts in the error state; only the checks on a found product move it to 0 or 1.
		int resultado = 2; //Estado de erro

		int retorno = 0; //Passado para dentro dos metodos q sao chamados dentro desta mic

		try {
			/* CASO: Codigo do tipo 22 */
			if (codBarras instanceof Codigo22) {
				try {
					// seCodigo22 has no return value; its outcome is seen only through prod,
					// prUnitario and status.
					seCodigo22(componente, cmos);
				} catch (ExcecaoNaoLocal e) {
					componente.trataExcecaoMic(
						transacaoErroGenerico,
						codigoMensagemGenerico);

					return 2;
				}
				/* CASO: Codigo do tipo EAN13InternoPreco */
			} else if (codBarras instanceof EAN13InternoPreco) {
				try {
					retorno =
						seEAN13InternoPreco(
							componente,
							conf,
							inter,
							control,
							cmos);
				} catch (ExcecaoNaoLocal e) {
					componente.trataExcecaoMic(
						transacaoErroGenerico,
						codigoMensagemGenerico);

					return 2;
				}
				// A helper result of 1 means it already showed a message and cleared CMOS, so
				// processa stops at once.
				if (retorno == 1)
					return 1;
			} else { //Codigos tipo EAN13 e EAN8
				try {
					retorno =
						seEAN(componente, conf, inter, control, cmos);
				} catch (ExcecaoNaoLocal e) {
					componente.trataExcecaoMic(
						transacaoErroGenerico,
						codigoMensagemGenerico);

					return 2;
				}
				if (retorno == 1)
					return 1;
			}
		} catch (ExcecaoProdutoInconsistente e) {
			// Rollback errors are ignored; this path only makes sure a transaction left open by a
			// helper is closed.
			try {
				cad.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Produto inconsistente",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO1");

			// CONSIT02 is shown and the flow does not return here, so with prod cleared it later
			// reaches the final branch and returns 1.
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(
						"CONSIT02"),
					"ZZZZZZZZZZZZZZ",
					ConstantesComponentes.TODAS_TECLAS);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro2 =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						ex.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(
					transacaoErro2,
					"ERRO2");
				return 2;
			}
			prod = null;
			// Clearing the three power-off display fields in CMOS stops an earlier prompt from
			// being restored for a product that was refused.
			try {
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro2 =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						ex.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(
					transacaoErro2,
					"ERRO3");
				return 2;
			}
		} catch (ExcecaoObjetoInexistente e) {
			// An unknown or refused product gets the same CONSIT02 screen; flow continues after
			// the catch instead of returning.
			try {
				cad.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(
						"CONSIT02"),
					"ZZZZZZZZZZZZZZ",
					ConstantesComponentes.TODAS_TECLAS);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display",
						ex.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
			try {
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						ex.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
		} catch (ExcecaoCodigoInvalido f) {
			try {
				cad.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Código inválido",
					f,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO11");
			try {
				cmos.setCodigoProduto(null);
				return 2;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro2 =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(
					transacaoErro2,
					"ERRO3");
				return 2;
			}
		} catch (ExcecaoLocal e) {
			try {
				cad.rollbackTransaction();
			} catch (ExcecaoLocal ex) {
			}
			try {
				cmos.setCodigoProduto(null);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						ex.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
			TransacaoErroBd transacaoErro =
				TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de produtos",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			return 2;
		}

		/* Verificacao: Preco Total */
		if (prTotal.equals(CSIBigDecimal.getZero())) {
			TransacaoErroRN transacaoErro =
				TransacaoErroRN.getTransacao(
					"Preço Inválido",
					new ExcecaoPrecoInvalido("EX40"),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			try {
				// The quantity is reset to one so the invalid price does not carry a multiplied
				// quantity into the next entry.
				cmos.setQuantidade(CSIBigDecimal.getUm());
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				control.limpaDisplay("Operador");
				// PDV54 is shown with VOLTA offered, leDados reads the operator's answer, and the
				// code prompt PDV07 is restored before returning 1.
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(
						"PDV54"),
					"",
					new String[] { "VOLTA" });
				control.leDados(
					new long[] {
						1L });
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(
						"PDV07"),
					"ZZZZZZZZZZZZZZ");
				cmos.setCodigoProduto(null);
				return 1;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro2 =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						e.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(
					transacaoErro2,
					"ERRO10");
				return 2;
			}
		}
		// A null prod here means no product was found or it was refused, which ends in the final
		// branch with result 1.
		if (prod != null) { // Codigo valido
			try {
				//Chamada ou não de excecao de validacao de produto e preco dependendo se produto é produto agregado e/ou cesta.
				if (prod instanceof ProdutoAgregado) {

					CSIBigDecimal preco =
						((Preco) prod.getPrecoVenda()).getValor();

					CSIBigDecimal precoAgregados = CSIBigDecimal.getZero();

					Enumeration e =
						((ProdutoAgregado) prod).consultaProduto();

					while (e.hasMoreElements()) {
						Produto subProd = (Produto) e.nextElement();

						precoAgregados =
							precoAgregados.add(
								((Preco) subProd.getPrecoVenda())
									.getValor());

						// An invalid tax rate for a part is reported and sets resultado to 1, but
						// the loop keeps checking the remaining parts and the price sum.
						if (!validaAliquota(componente, subProd, cmos, uf)) {
							TransacaoErroRN transacaoErro =
								TransacaoErroRN.getTransacao(
									"Alíquota Inválida",
									new ExcecaoDadoInvalido("EX39"),
									componente.getEstadoMacroOperacao(),
									new String[] {
										getClass().getName()},
									getNumeroTransacao(componente),
									componente
										.getConfiguracao()
										.getNumeroComponente(),
									componente
										.getConfiguracao()
										.getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro);

							try {
								control.esperaVolta(
									MensagensPDV.getDescricao(
										ALIQUOTA_INVALIDA),
									MensagensPDV.getDescricao(
										"PDV07"),
									"ZZZZZZZZZZZZZZ");
								// Result 1 sends the operator back; the CMOS code is cleared
								// later, in the branch for result 1.
								resultado = 1;
							} catch (ExcecaoNaoLocal ex) {
								TransacaoErroPerifericos transacaoErro2 =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido no Display ou Teclado",
										ex,
										componente
											.getEstadoMacroOperacao(),
										new String[] {
											getClass().getName()},
										getNumeroTransacao(componente),
										componente
											.getConfiguracao()
											.getNumeroComponente(),
										componente
											.getConfiguracao()
											.getCodigoLoja());
								componente.trataExcecaoMic(
									transacaoErro2,
									"ERRO9");
								return 2;
							}
						}
					}
					// A parent price of zero or more must not be lower than the sum of its parts;
					// for example a parent at 10.00 with parts at 6.00 and 5.00 gives 11.00 and is
					// refused, while a negative parent price skips the check.
					if (preco.greaterOrEquals(CSIBigDecimal.getZero())
						&& precoAgregados.greater(preco)) {
						TransacaoErroRN transacaoErro =
							TransacaoErroRN.getTransacao(
								"Preço Inválido",
								new ExcecaoPrecoInvalido("EX40"),
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						try {
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(
								MensagensPDV.getDescricao(
									"PDV54"),
								"ZZZZZZZZZZZZZZ");
							// The pending code is cleared here, and clearing it again in the
							// branch for result 1 does no harm.
							cmos.setCodigoProduto(null);
							resultado = 1;
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErro2 =
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido em algum periferico",
									ex,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName()},
									getNumeroTransacao(componente),
									componente
										.getConfiguracao()
										.getNumeroComponente(),
									componente
										.getConfiguracao()
										.getCodigoLoja());
							componente.trataExcecaoMic(
								transacaoErro2,
								"ERRO10");
							return 2;
						}
					}

				} else if (
					prod instanceof Cesta
						&& (((Cesta) prod).getDetalharUnidadesCupom())) {
					Enumeration e = ((Cesta) prod).consultaProduto();

					while (e.hasMoreElements()) {
						ProdutoDescontoAcrescimo subProdDescAcres =
							(ProdutoDescontoAcrescimo) e.nextElement();

						subProdDescAcres.getProduto();
					}
				}
			} catch (ExcecaoCategoriaFiscalInvalida e) {

				TransacaoErroRN transacaoErro =
					TransacaoErroRN.getTransacao(
						"Categoria Fiscal Inválida",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				try {
					// A tax category error shows PDV175 followed by the PDV07 prompt and sets
					// result 1, which clears the pending code below.
					control.esperaVolta(
						MensagensPDV.getDescricao(
							"PDV175"),
						MensagensPDV.getDescricao("PDV07"),
						"ZZZZZZZZZZZZZZ");
					resultado = 1;
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro2 =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(
						transacaoErro2,
						"ERRO9");
					return 2;
				}
			} catch (ExcecaoFiguraFiscalInexistente e) {

				TransacaoErroRN transacaoErro =
					TransacaoErroRN.getTransacao(
						"Figura Fiscal Inválida",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				try {
					// A missing tax figure gets the same PDV175 screen and result as an invalid
					// tax category.
					control.esperaVolta(
						MensagensPDV.getDescricao(
							"PDV175"),
						MensagensPDV.getDescricao(
							"PDV07"),
						"ZZZZZZZZZZZZZZ");
					resultado = 1;
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro2 =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(
						transacaoErro2,
						"ERRO9");
					return 2;
				}
			}

			// Reached only when no check above set result 1; the product is accepted and its data
			// is published to CMOS.
			if (resultado != 1) {

				status = true;
				resultado = 0;

				// caso de pré-pedido
				if (cmos.getIndiceProdutoPrePedido() >= 0) {
					ProdutoPrePedido prodPrePedido = null;
					try {
						// A parameter of another type gives ClassCastException, which leaves
						// prodPrePedido null so the database values stay.
						prodPrePedido =
							(ProdutoPrePedido) evento.getParam();
					} catch (ClassCastException ce) {
						prodPrePedido = null;
					}

					if (prodPrePedido != null) {
						CSIBigDecimal preco = prodPrePedido.getPrecoVenda();
						CSIBigDecimal quant =
							prodPrePedido.getQuantidade();
						// Only a positive pre-order price replaces the unit price; with a positive
						// quantity too the total is price times quantity, for example 2.50 times 4
						// gives 10.00, and the quantity is written to CMOS.
						if (preco.greater(CSIBigDecimal.ZERO)) {
							prUnitario = preco;
							if (quant.greater(CSIBigDecimal.ZERO)) {
								prTotal =
									preco.multiply(
										prodPrePedido.getQuantidade());
								try {
									cmos.setQuantidade(quant);
								} catch (ExcecaoNaoLocal e) {
									TransacaoErroPerifericos transacaoErro =
										TransacaoErroPerifericos
											.getTransacao(
											"Erro ocorrido na CMOS",
											e,
											componente
												.getEstadoMacroOperacao(),
											new String[] {
												getClass().getName()},
											getNumeroTransacao(
												componente),
											componente
												.getConfiguracao()
												.getNumeroComponente(),
											componente
												.getConfiguracao()
												.getCodigoLoja());
									componente.trataExcecaoMic(
										transacaoErro,
										"ERRO3");
									return 2;
								}
							}
							((Preco) prod.getPrecoVenda()).setValor(preco);
						}
						String descricao = prodPrePedido.getDescricao();
						// A blank description keeps the database text; otherwise the full
						// description is replaced and the compact one is cut to 13 characters, so
						// a 20-character text keeps its first 13.
						if (descricao.trim().length() > 0) {
							prod.setDescricaoCompleta(descricao);
							try {
								if (descricao.length() > 13) {
									prod.setDescricaoCompacta(
										descricao.substring(0, 13));
								} else {
									prod.setDescricaoCompacta(descricao);
								}
							} catch (ExcecaoStringInvalido e) {
								TransacaoErroDadoInvalido transacaoErro =
									TransacaoErroDadoInvalido.getTransacao(
										"Dado inválido",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] {
											getClass().getName()},
										getNumeroTransacao(componente),
										componente
											.getConfiguracao()
											.getNumeroComponente(),
										componente
											.getConfiguracao()
											.getCodigoLoja());
								componente.trataExcecaoMic(
									transacaoErro,
									"ERRO18");
								return 2;
							}
						}
					}
				}
				// prUnitario and prTotal go in as they stand, so -1 reaches CMOS for any of them
				// the current path did not set.
				InformacoesProduto info =
					new InformacoesProduto(
						status,
						prUnitario,
						prTotal);
				try {
					String tipoProduto = prod.getChaveTipoProduto();
					info.setTipoProduto(tipoProduto);
					// The key stored is the code followed by its check digit, the same form used
					// to match sale order items.
					info.setCodigoAutomacao(
						codigoAutomacao.getCodigo() +
						codigoAutomacao.getDigito());
					// The same information object is stored as both the current and the last
					// product, followed by the product itself.
					cmos.setInformacoesProduto(info);
					cmos.setInformacoesUltimoProduto(info);
					cmos.setProduto(prod);
					CSIDebug.println(
						"MicBuscaProduto :: processa() :: tipo do produto do banco = " +
						cmos
							.getInformacoesProduto()
							.getTipoProduto(),
						3);
					CSIDebug.println(
						"MicBuscaProduto :: processa() :: tipo do produto parametrizado = " +
						ParametrosGeraisPDV.getDescricao(
							TIPO_PRODUTO),
						3);
					// When the product's type key equals the configured TIPO_PRODUTO value, CMOS
					// is told to ask for a serial number.
					if (tipoProduto
						.equals(
							ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO))) {
						cmos.setSolicitaSerialNumber(true);
					}
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							ex,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(
						transacaoErro,
						"ERRO9");
					return 2;
				}
			} else {
				// On result 1 the pending code is removed from CMOS so the next entry starts
				// empty.
				if (resultado == 1) {
					try {
						cmos.setCodigoProduto(null);
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na CMOS",
								ex,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(
							transacaoErro,
							"ERRO9");
						return 2;
					}
				}
			}
		} else {
			// A failure while clearing CMOS is ignored here, since the result is 1 whatever
			// happens.
			try {
				cmos.setCodigoProduto(null);
			} catch (ExcecaoNaoLocal ex) {
			}
			/* Codigo Invalido !!!*/
			resultado = 1;
		}
		return resultado;
	}

	/********* TRATAMENTO DOS TIPOS DE CODIGOS POSSIVEIS ********/

	/**
	 * Tratamento do Código22
	 * @param componente
	 * @param cmos
	 * @throws ExcecaoCodigoInvalido
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoProdutoInvalido
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private final void seCodigo22(Componente componente, GerenciadorCMOS cmos)
		throws
			ExcecaoCodigoInvalido,
			ExcecaoObjetoInexistente,
			ExcecaoProdutoInvalido,
			ExcecaoNaoLocal,
			ExcecaoLocal {
		// Buscando o produto no banco de dados.
		CADBancoProdutos cadBanco =
			componente
				.getConcentradorCadastros()
				.getCadastroBancoProdutos();
		// Database errors are not caught in this method; they reach processa, which rolls back the
		// same handle.
		CadastroProduto cad =
			componente.getConcentradorCadastros().getCadastroProduto();

		try {
			// The cast holds because processa only calls this method after the instanceof Codigo22
			// test.
			Codigo22 cod22 = (Codigo22) codBarras;
			// The automation code is the embedded EAN without its check digit.
			codigoAutomacao.setCodigo((cod22.getEAN()).getCodigoSemDigito());
			PedidoVenda pedido = cmos.getPedidoVenda();
			// For sale type 1 the order items are searched first; a match supplies the unit price
			// agreed in the order instead of the price carried by the code.
			if (cmos.getTipoVenda() == 1) {
				Enumeration itensPedido = pedido.getItens().elementos();
				// Localiza o produto dentro do pedido
				while (itensPedido.hasMoreElements() && (prod == null)) {
					// Busca no pedido original o item desejado
					ItemPedido itemPedido =
						(ItemPedido) itensPedido.nextElement();
					//Se código for o mesmo do item
					if (itemPedido
						.getItem()
						.getProduto()
						.getCodigoAutomacao()
						.equals(
							codigoAutomacao.getCodigo()
								+ codigoAutomacao.getDigito())) {
						//Busca o produto
						itemPedido.getItem().getProduto();
						// This loop condition reads the field prod, not a local, and each match
						// does its own database transaction and cache overlay.
						cadBanco.beginTransaction(6);
						prod =
							cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
						cadBanco.commitTransaction();
						//Verifica se o produto esta em cache
						try {
							prod = atualizaProduto(cmos, prod);
						} catch (ExcecaoProdutoInvalido e) {
							transacaoErroGenerico =
								TransacaoErroDadoInvalido.getTransacao(
									"Dado inválido",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName()},
									getNumeroTransacao(componente),
									componente
										.getConfiguracao()
										.getNumeroComponente(),
									componente
										.getConfiguracao()
										.getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroGenerico);
						}
						// The unit price and the CMOS practised price both come from the matched
						// order item.
						prUnitario =
							((ItemGenerico)
								itemPedido.getItem()).getPrecoPraticado();
						//Seta o preço praticado na memória CMOS

						try {
							cmos.setPrecoPraticado(
								((ItemGenerico)
									itemPedido.getItem()).getPrecoPraticado());
						} catch (ExcecaoNaoLocal e) {
							transacaoErroGenerico =
								TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido na CMOS",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName()},
									getNumeroTransacao(componente),
									componente
										.getConfiguracao()
										.getNumeroComponente(),
									componente
										.getConfiguracao()
										.getCodigoLoja());
							codigoMensagemGenerico = "ERRO3";
							throw e;
						}
					}
				}
				// No matching item: the product comes from the database and the unit price from
				// the code itself.
				if (prod == null) {
					cadBanco.beginTransaction(6);
					prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
					cadBanco.commitTransaction();
					try {
						prod = atualizaProduto(cmos, prod);
					} catch (ExcecaoProdutoInvalido e) {
						transacaoErroGenerico =
							TransacaoErroDadoInvalido.getTransacao(
								"Dado inválido",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente
									.getConfiguracao()
									.getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroGenerico);
					}
					prUnitario = (cod22).getPrecoUnitario();
				}
			} else {
				cadBanco.beginTransaction(6);
				prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
				cadBanco.commitTransaction();
				try {
					prod = atualizaProduto(cmos, prod);
				} catch (ExcecaoProdutoInvalido e) {
					transacaoErroGenerico =
						TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente
								.getConfiguracao()
								.getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroGenerico);
				}
				// Normal sale: database lookup plus cache overlay, with the unit price carried by
				// the code.
				prUnitario = (cod22).getPrecoUnitario();
			}
		} catch (ExcecaoStringInvalido e) {
			// An ExcecaoStringInvalido raised anywhere in the block stops the lookup and only
			// clears status; prod is not changed here.
			status = false;
		}
	}

	/**
	 * Tratamento do tipo de código EAN13 (8)
	 * @param componente
	 * @param conf
	 * @param inter
	 * @param control
	 * @param cmos
	 * @return int Retorna resultado final. Segue esquema de comparação de estados da máquina
	 * @throws ExcecaoCodigoInvalido
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoProdutoInconsistente
	 * @throws ExcecaoLocal
	 * @throws ExcecaoNaoLocal
	 */
	private final int seEAN(
		Componente componente,
		ConfComponente conf,
		ParametrosInternacionalizacao inter,
		ControladorPerifericos control,
		GerenciadorCMOS cmos)
		throws
			ExcecaoCodigoInvalido,
			ExcecaoObjetoInexistente,
			ExcecaoProdutoInconsistente,
			ExcecaoLocal,
			ExcecaoNaoLocal {
		try {
			// The cast holds because the other two barcode types were handled before seEAN is
			// called.
			EAN codEAN = (EAN) codBarras; //Trabalha com o codBarras global
			// The automation code is set without the check digit; the digit is compared separately
			// below.
			codigoAutomacao.setCodigo(codEAN.getCodigoSemDigito());
			codEAN.getDC();
			PedidoVenda pedido = cmos.getPedidoVenda();
			// buscaProduto applies the sale-type rules and the situation check and throws when the
			// product is refused.
			prod = buscaProduto(pedido, componente, cmos);
			CodAutomacao codigo2 = null;
			// The automation code registered for this key is taken from the product, and its check
			// digit must equal the one read from the barcode.
			codigo2 = prod.getCodigosAutomacao().busca(
				codigoAutomacao.getChave());
			if ((codigo2.getDigito()).equals(codEAN.getDC())) {
				String estado =
					cmos
						.getEstado()
						.getEstado();

				// Quantity and price checks run only in the VENDA or DISPONIVEL states; in any
				// other state the method returns 0 without pedePreco.
				if ((estado.equals("VENDA"))
					|| (estado.equals("DISPONIVEL"))) {
					//Produto com peso variavel verificando a quantidade digitada
					if (ePesoVariavel(prod, cmos)) {
						// A variable-weight item entered with a quantity above one is refused; for
						// example 3 times a weighed code shows QUANTIDADE_INVALIDA, resets the
						// quantity to 1, clears CMOS and returns 1.
						if (cmos.getQuantidade().greater(
							CSIBigDecimal.getUm())) {
							try {
								control.limpaDisplay("Operador");
								control.esperaVolta(
									MensagensPDV.getDescricao(
											QUANTIDADE_INVALIDA),
									MensagensPDV.getDescricao(
										"PDV07"),
									"ZZZZZZZZZZZZZZ");
								cmos.setQuantidade(CSIBigDecimal.getUm());
								prod = null;
								cmos.setMsgDiplayPowerOff(null);
								cmos.setTipoMsgDiplayPowerOff(null);
								cmos.setMascaraDiplayPowerOff(null);
								cmos.setCodigoProduto(null);
								return 1;
							} catch (ExcecaoNaoLocal e) {
								transacaoErroGenerico =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido em algum periferico",
										e.getExcecaoOriginal(),
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
									getNumeroTransacao(componente),
									componente
										.getConfiguracao()
										.getNumeroComponente(),
									componente
										.getConfiguracao()
										.getCodigoLoja());
								codigoMensagemGenerico = "ERRO10";
								throw e;
							}
						}
					}

					// The total price comes from the superclass's pedePreco, and processa later
					// refuses it if it equals zero.
					prTotal = super.pedePreco(prod, conf, inter, control, cmos);

				} else {
					return 0;
				}
			} else {
				// A check digit that does not match shows ENOP23, clears the power-off prompt and
				// the pending code, and returns 1.
				try {
					cmos.setMsgDiplayPowerOff(null);
					cmos.setTipoMsgDiplayPowerOff(null);
					cmos.setMascaraDiplayPowerOff(null);
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(
							"ENOP23"),
						"ZZZZZZZZZZZZZZ");
					cmos.setCodigoProduto(null);
					return 1;
				} catch (ExcecaoNaoLocal e) {
					transacaoErroGenerico =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico",
							e.getExcecaoOriginal(),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					codigoMensagemGenerico = "ERRO10";
					throw e;
				}
			}
		} catch (ExcecaoCADFatal e1) {
			// The pending code is cleared before the fatal database error is rethrown; a CMOS
			// failure here is reported in its place.
			try {
				cmos.setCodigoProduto(null);
			} catch (ExcecaoNaoLocal e) {
				transacaoErroGenerico =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						e.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO10";
				throw e;
			}
			throw e1;
		} catch (ExcecaoVolta e) {
			// On ExcecaoVolta the code prompt is restored; intValue drops decimals, so a quantity
			// of 2.5 shows as 2.
			try {
				int quant = cmos.getQuantidade().intValue();
				control.limpaDisplay("Operador");
				if (quant == 1) {
					control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(
							"PDV07"),
						"ZZZZZZZZZZZZZZ");
				} else {
					// With a quantity other than one, for example 3, the prompt shows "3 "
					// followed by the MENSAGEM_X_CODIGO text, and that screen text is stored in
					// CMOS as the power-off message with its mask.
					control.imprimeDisplayOperador(
						String.valueOf(quant)
							+ " "
							+ MensagensPDV.getDescricao(
								MENSAGEM_X_CODIGO),
						"ZZZZZZZZZZZZZZ");
					try {
						cmos.setMsgDiplayPowerOff(
							control.getDisplay().getTexto());
						cmos.setTipoMsgDiplayPowerOff(
							null);
						cmos.setMascaraDiplayPowerOff(
							"ZZZZZZZZZZZZZZ");
					} catch (ExcecaoPerifericos exec) {
						// A display read error is wrapped in ExcecaoNaoLocal so it is reported
						// through the catch below like other peripheral errors.
						throw new ExcecaoNaoLocal(exec);
					}
				}
				cmos.setCodigoProduto(null);
				return 1;
			} catch (ExcecaoNaoLocal ex) {
				transacaoErroGenerico =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						ex.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO10";
				throw ex;
			}
		}

		// Reached after pedePreco returned normally; 0 lets processa go on to its product checks.
		return 0;
	}

	/**
	 * Tratamento de forma especial do tipo de código EAN13 preco
	 * @param componente
	 * @param conf
	 * @param inter
	 * @param control
	 * @param cmos
	 * @return int Retorna resultado final. Segue esquema de comparação de estados da máquina
	 * @throws ExcecaoCodigoInvalido
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoLocal
	 * @throws ExcecaoNaoLocal
	 */
	private final int seEAN13InternoPreco(
		Componente componente,
		ConfComponente conf,
		ParametrosInternacionalizacao inter,
		ControladorPerifericos control,
		GerenciadorCMOS cmos)
		throws ExcecaoCodigoInvalido, ExcecaoObjetoInexistente, ExcecaoLocal, ExcecaoNaoLocal {
		// Buscando o produto no banco de dados.
		CADBancoProdutos cadBanco =
			componente
				.getConcentradorCadastros()
				.getCadastroBancoProdutos();
		CadastroProduto cad =
			componente.getConcentradorCadastros().getCadastroProduto();
		// A code whose check digit fails validation shows ENOP23 and returns 1 before any database
		// access.
		if (!codBarras.validaDigito()) {
			try {
				cmos.setMsgDiplayPowerOff(null);
				cmos.setTipoMsgDiplayPowerOff(null);
				cmos.setMascaraDiplayPowerOff(null);
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
					MensagensPDV.getDescricao(
						"ENOP23"),
					"ZZZZZZZZZZZZZZ");
				cmos.setCodigoProduto(null);
				return 1;
			} catch (ExcecaoNaoLocal e) {
				transacaoErroGenerico =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido em algum periferico",
						e.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO10";
				throw e;
			}
		} else {
			EAN13InternoPreco codEAN =
				(EAN13InternoPreco) codBarras; //Trabalha com o codBarras global
			// The automation code is taken from the product part of the label; the rest holds a
			// price or a quantity.
			codigoAutomacao.setCodigo(codEAN.getProduto());
			codEAN.getDC();
			PedidoVenda pedido = cmos.getPedidoVenda();
			// The first lookup runs the sale-type rules and the situation check, so a refused
			// product throws before the label value is read.
			prod = buscaProduto(pedido, componente, cmos);
			String precoOuQuant = codEAN.getPrecoOuQuantidade();
			String tipo = conf.getTipoDadoEtiqueta();

			// How the label value is read depends on the component's configured label type; a type
			// other than the three tested values keeps the product from buscaProduto and sets
			// neither price nor quantity.
			if ((tipo.equals("preco_sem_decimais"))
				|| (tipo.equals("preco_com_decimais"))) {
				// For price labels the product is read again straight from the database and
				// overlaid with the transaction cache.
				cadBanco.beginTransaction(6);
				prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
				cadBanco.commitTransaction();
				try {
					prod = atualizaProduto(cmos, prod);
				} catch (ExcecaoProdutoInvalido e) {
					transacaoErroGenerico =
						TransacaoErroDadoInvalido.getTransacao(
							"Dado inválido",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente
								.getConfiguracao()
								.getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroGenerico);
				}
				// "preco_sem_decimais" uses the parsed number as the total; "preco_com_decimais"
				// also passes it through reduzPotenciaNum.
				if (tipo.equals("preco_sem_decimais")) {
					prTotal = inter.stringToNumero(precoOuQuant);
				} else {
					prTotal =
						inter.reduzPotenciaNum(
							inter.stringToNumero(precoOuQuant));
				}
				/* Verifica o tipo de venda */
				if (cmos.getTipoVenda() == 1) {
					Enumeration itensPedido =
						pedido.getItens().elementos();
					/* Localiza o produto dentro do pedido */
					while (itensPedido.hasMoreElements() && (prod == null)) {
						//Busca no pedido original o item desejado
						ItemPedido itemPedido =
							(ItemPedido) itensPedido.nextElement();

						//Se código for o mesmo do item
						if (itemPedido
							.getItem()
							.getProduto()
							.getCodigoAutomacao()
							.equals(
								codigoAutomacao.getCodigo()
									+ codigoAutomacao.getDigito())) {
							//Calcula a quantidade (para produtos com peso variavel)
							CSIBigDecimal qtde =
								prTotal.divide(
									((Preco) prod.getPrecoVenda()).getValor(),
									7);
							//Busca o produto
							itemPedido.getItem().getProduto();
							prod = buscaProduto(pedido, componente, cmos);
							//Seta o preço praticado na memória CMOS
							prTotal =
								(
									(ItemGenerico) itemPedido
										.getItem())
										.getPrecoPraticado()
										.multiply(
									qtde);
							try {
								cmos.setPrecoPraticado(
									((ItemGenerico)
										itemPedido.getItem()).getPrecoPraticado());
							} catch (ExcecaoNaoLocal e) {
								transacaoErroGenerico =
									TransacaoErroPerifericos.getTransacao(
										"Erro ocorrido na CMOS",
										e.getExcecaoOriginal(),
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName()},
										getNumeroTransacao(componente),
										componente
											.getConfiguracao()
											.getNumeroComponente(),
										componente
											.getConfiguracao()
											.getCodigoLoja());
								codigoMensagemGenerico = "ERRO3";
								throw e;
							}
						}
					}
				}
			} else if (tipo.equals("quantidade")) {
				// For quantity labels the value is read as thousandths with 3 decimals; for
				// example a label value of 1250 becomes 1.250.
				prod = buscaProduto(pedido, componente, cmos);
				CSIBigDecimal quant =
					inter.stringToNumero(precoOuQuant).divide(
						new CSIBigDecimal("1000"),
						3,
						4);
				// A quantity above the component's configured maximum is refused with EX14 and the
				// QUANTIDADE_INVALIDA screen, the pending code is cleared and 1 is returned.
				if (quant.greater(
					componente.getConfiguracao().getQuantidadeMax())) {

					TransacaoErroRN transacaoErro =
						TransacaoErroRN.getTransacao(
							"Quantidade Invalida",
							new ExcecaoDadoInvalido("EX14"),
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(componente),
							componente
								.getConfiguracao()
								.getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					try {
						control.esperaVolta(
							MensagensPDV.getDescricao(
								QUANTIDADE_INVALIDA),
							MensagensPDV.getDescricao(
								"PDV07"),
							"ZZZZZZZZZZZZZZ");
						cmos.setCodigoProduto(null);
						return 1;
					} catch (ExcecaoNaoLocal e) {
						transacaoErroGenerico =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido em algum periferico",
								e.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente
									.getConfiguracao()
									.getCodigoLoja());
						codigoMensagemGenerico = "ERRO10";
						throw e;
					}
				} else {
					try {
						// A valid quantity is written to CMOS; this path does not set prTotal.
						cmos.setQuantidade(quant);
					} catch (ExcecaoNaoLocal e) {
						transacaoErroGenerico =
							TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na CMOS",
								e.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName()},
								getNumeroTransacao(componente),
								componente
									.getConfiguracao()
									.getNumeroComponente(),
								componente
									.getConfiguracao()
									.getCodigoLoja());
						codigoMensagemGenerico = "ERRO3";
						throw e;
					}
				}
			}
		}
		// 0 tells processa that the product and label value were accepted and its checks can
		// continue.
		return 0;
	}
}
