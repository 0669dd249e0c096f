/*
 * Prints the last sale event stored in CMOS on the fiscal printer and records the coupon number on
 * the stored sale transaction. processa reads that event and builds a ProdutoTransacao for a
 * non-registered item, or takes the one a registered item holds. It passes registered items with
 * delivery form "RL", or any item during order cancellation, to vendeItem, and a cancelled one is
 * then also cancelled on the printer. vendeItem prints a plain product with one vendeProduto call
 * and prints aggregates or detailing baskets line by line, keeping a PontoSincronizacao and the
 * component index in CMOS between phases. Once an item was printed, or for a non-fiscal coupon
 * operation, processa stores the printer's coupon counters in the sales log inside a database
 * transaction and sets a CMOS flag that skips this while it stays set.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.PontoSincronizacao;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.bematech.bemafi.ImpressoraFiscalBematechBemaFI_MP4200_USB;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CestaTransacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoCodAutomacaoInvalido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregadoTransacao;
import com.fensaro.info.produtos.ProdutoEspecialTransacao;
import com.fensaro.info.produtos.ProdutoTransDescAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.ExcecaoFiguraFiscalInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Relies on inherited members not declared here: the pdv field, the generic error pair
 * transacaoErroGenerico/codigoMensagemGenerico, buscaUF, buscaPercentual, buscaEntrada,
 * getNumeroTransacao and exibeItemTela.
 */
public class MicImprimeItemPedido extends MicExibeVenda {

	/**
	 * Name of the general PDV parameter that turns on NCM and CEST prefixes in the printed product
	 * line; vendeItem compares its trimmed value to "true" ignoring case, and only outside
	 * emulated fiscal mode.
	 */
	private static final String ATIVACAO_CONVENIO_25_ECF = "ATIVACAO_CONVENIO_25_ECF";

	/**
	 * Padding character handed to Formatador.justificarTexto, also used as the single separator
	 * placed before the serial-number label.
	 */
	protected static final char CHAR_ESPACO = ' ';

	/**
	 * Message key looked up in MensagensPDV to obtain the label printed in front of a serial
	 * number.
	 */
	protected static final String LABEL_SERIAL_NUMBER = "LABEL_SERIAL_NUMBER";

	/**
	 * Returns 0 when the event was handled, 1 after a reported error, and 2 when the printer
	 * rejects the cancellation of a cancelled item. Any non-zero result of vendeItem is passed
	 * through unchanged. On most error paths the sold-item counter read at entry is written back,
	 * so a failed step does not leave it advanced.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente
				.getConfiguracao()
				.getParametroInternacionalizacao();
		GerenciadorCMOS cmos;
		try {
			// Both casts share one try, so a component that is not a PDV, or a CMOS manager of
			// another type, ends the step with ERRO18 before any state is touched. pdv is an
			// inherited field that vendeItem later reads for the currency symbol and dictionary.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (java.lang.ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
		// Snapshot of the sold-item counter. Each rollback below writes this value back, which
		// undoes the increment vendeItem makes for a non-registered item before printing.
		int contItensImpr = cmos.getNumItensVendidos();
		// The event counter points one past the last stored event, so the event to print sits at
		// counter minus one. A counter of 5 makes the lookup key the string "4", and the same
		// index is used later to rewrite the event.
		int contEvento = cmos.getContadorEventoTransacao() - 1;
		ItemRegistrado item = null;
		ItemNaoCadastrado itemNaoCad = null;
		boolean isNaoCadastrado = false;
		EventoTransacao ev = null;
		try {
			ev = (EventoTransacao) cmos
					.buscaEventoTransacao(new ChaveString(String
							.valueOf(contEvento)));
		} catch (ExcecaoObjetoInexistente e) {
			// A missing event cannot be printed, so it is reported with ERRO18. The counter
			// restore is still attempted, and its own CMOS failure is reported as ERRO3; the step
			// returns 1 either way.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Objeto inexistente", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			try {
				cmos.setNumItensVendidos(contItensImpr);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", ex,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao()
										.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,
						"ERRO3");
			}
			return 1;
		}
		ProdutoTransacao prod = null;
		// Two event kinds are handled. A non-registered item needs a ProdutoTransacao built from
		// the product kept in CMOS, while a registered item already carries one. Any other event
		// type leaves prod, item and itemNaoCad null, so neither printing block below runs.
		if (ev instanceof ItemNaoCadastrado) {
			String uf = "";
			try {
				// The state (UF) selects the tax percentage and printer entry used for the
				// product. If the lookup fails, the inherited generic error is reported only when
				// both its transaction and its message code are set, but the step returns 1 in
				// every case.
				uf = buscaUF(componente);
			} catch (ExcecaoP2k e) {
				if (this.transacaoErroGenerico != null
						&& this.codigoMensagemGenerico != null) {
					componente
							.trataExcecaoMic(
									transacaoErroGenerico,
									codigoMensagemGenerico);
				}
				return 1;
			}
			itemNaoCad = (ItemNaoCadastrado) ev;
			isNaoCadastrado = true;
			// For a non-registered item, the product and its code come from CMOS fields filled
			// when the item was entered, not from the event itself.
			Produto produto = cmos.getProduto();
			CodAutomacao codAutomacao = null;
			try {
				// The barcode type is derived from the code text. An unrecognised code aborts with
				// ERRO11, and the counter is not restored on this path.
				codAutomacao = geraCodigoAutomacao(cmos.getCodigoProduto());
			} catch (ExcecaoCodAutomacaoInvalido e) {
				TransacaoErroRN transacaoErroRN = TransacaoErroRN
						.getTransacao("Produto Inválido", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente
						.trataExcecaoMic(
								transacaoErroRN,
								"ERRO11");
				return 1;
			}
			try {
				// Builds the transaction product with the tax percentage and printer entry
				// resolved for the UF; the three trailing arguments are passed as null.
				prod = produto.getProdutoTransacao(codAutomacao, buscaPercentual(produto, uf),
						buscaEntrada(produto, uf), null, null, null);
				// The compact description replaces the full one only when the
				// USA_DESCRICAO_PRODUTO_COMPACTA constant exists and its text parses as true
				// through the Boolean constructor, which accepts "true" in any case and treats any
				// other text as false.
				if(ParametrosGeraisPDV.existeConstante("USA_DESCRICAO_PRODUTO_COMPACTA") && new Boolean(ParametrosGeraisPDV
						.getDescricao("USA_DESCRICAO_PRODUTO_COMPACTA")))
					prod.setDescricaoCompleta(produto.getDescricaoCompacta());
			} catch (ExcecaoFiguraFiscalInexistente e) {
				// A missing tax figure ends with message PDV175 and the counter restore, because
				// the product cannot be printed without it.
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
						"Figura Fiscal Inválida", e, componente
								.getEstadoMacroOperacao(), new String[] { this
								.getClass().getName() }, componente
								.getNumeroTransacao(), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());
				componente.trataExcecaoMic(
						transacaoErro, "PDV175");
				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									componente.getNumeroTransacao(), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,"ERRO3");
				}
				return 1;
			} catch (ExcecaoCategoriaFiscalInvalida e) {
				// An invalid fiscal category is handled exactly like a missing tax figure: PDV175,
				// counter restore, return 1.
				TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
						"Categoria Fiscal Inválida", e, componente
								.getEstadoMacroOperacao(), new String[] { this
								.getClass().getName() }, componente
								.getNumeroTransacao(), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());
				componente.trataExcecaoMic(
						transacaoErro, "PDV175");
				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									componente.getNumeroTransacao(), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,"ERRO3");
				}
				return 1;
			}

		} else if (ev instanceof ItemRegistrado) {
			// A registered item already holds its product, so this path needs no UF or tax lookup.
			item = (ItemRegistrado) ev;
			prod = item.getItem().getProduto();
		}

		// Set only after vendeItem returns 0. It is one of the two triggers for recording the
		// coupon number further down.
		boolean impItem = false;
		// The condition reduces to: in order cancellation, or delivery form "RL". Outside
		// cancellation, items with any other delivery form are not printed here.
		if (item != null
				&& (((!cmos.getEmCancPedido()) && (item.getFormaEntrega()
						.equals("RL"))) || (cmos.getEmCancPedido()))) {
			// A non-zero result from vendeItem has already reported its own error and, where
			// applicable, restored the counter, so it is returned as is.
			int retorno = vendeItem(cmos, prod, control, inter, componente, item, itemNaoCad, contItensImpr, isNaoCadastrado);
			if (retorno != 0) {
				return retorno;
			}
			impItem = true;
		}

		// Uses the same delivery test as above plus status "cancelada". A cancelled item is
		// therefore first sold through vendeItem and then cancelled on the printer in the same
		// step, and the cancellation is reached only if that sale returned 0.
		if (item != null

				&& (((!cmos.getEmCancPedido()) && (item.getFormaEntrega()

						.equals("RL")) && (item.getStatus()

						.equals("cancelada"))) || ((cmos
						.getEmCancPedido()) && (item.getStatus()

						.equals("cancelada"))))) {
			try {
				// The cancellation repeats the sale figures: price from the product, total as
				// quantity times that price, and discount as unit discount times quantity. For
				// example, price 4.50, quantity 2 and unit discount 0.30 send a total of 9.00 and
				// a discount of 0.60.
				CSIBigDecimal prPrat = prod.getPrecoVenda();
				CSIBigDecimal desconto = item.getItem().getDesconto();

				// The automation code is cut to at most 13 characters by substring13 before being
				// sent. The trailing -1 and the ZERO argument are passed as fixed values.
				control.getGerenciadorImpressora()
						.cancelaVendaProduto(
								substring13(prod.getCodigoAutomacao()), prod
										.getDescricaoCompleta(), prod
										.getEntradaImpressora(), prPrat, item
										.getItem().getQuantidade(), item
										.getItem().getQuantidade().multiply(
												prPrat), prod
										.getEmbalagemVenda().getUnidade()
										.getDescricao(),CSIBigDecimal.ZERO, desconto
										.multiply(item.getItem().getQuantidade()),
										item.getItem().getIndicadorDesconto(),-1);
			} catch (ExcecaoNaoLocal e) {

				// Printer failures while cancelling return 2 instead of 1 and do not restore the
				// sold-item counter, which sets them apart from the other error returns.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na Impressora Fiscal", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 2;
			} catch (ExcecaoErroFiscal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro Fiscal ", e, componente
								.getEstadoMacroOperacao(), new String[] { this
								.getClass().getName() }, getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 2;

			}
		}

		try {
			// Prepares CMOS for the next entry: the quantity goes back to one, and the message,
			// type and mask kept for display after power off are cleared.
			cmos.setQuantidade(CSIBigDecimal.getUm());
			cmos.setMsgDiplayPowerOff(null);
			cmos.setTipoMsgDiplayPowerOff(null);
			cmos.setMascaraDiplayPowerOff(null);
		} catch (ExcecaoNaoLocal e1) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e1, componente
							.getEstadoMacroOperacao(), new String[] { this
							.getClass().getName() }, componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			// A failure in this reset is reported as ERRO3 and the counter is restored; a second
			// CMOS failure during the restore is also reported as ERRO3.
			try {
				cmos.setNumItensVendidos(contItensImpr);
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", ex, componente
								.getEstadoMacroOperacao(), new String[] { this
								.getClass().getName() }, componente
								.getNumeroTransacao(), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm,"ERRO3");
			}
			return 1;
		}
		try {
			// The event is removed by its key and stored again at the same index, so CMOS holds
			// the current object. For a registered item, the product resolved above is set on it
			// first.
			if (isNaoCadastrado) {
				try {
					ItemNaoCadastrado itemNaoCadastrado = (ItemNaoCadastrado) cmos
							.getEventoTransacao(contEvento);
					cmos.limpaEventoTransacao(itemNaoCadastrado.getChave());
					cmos.setEventoTransacao(contEvento, itemNaoCadastrado);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", e, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					try {
						cmos.setNumItensVendidos(contItensImpr);
						return 1;
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", ex,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										componente.getNumeroTransacao(), componente
												.getConfiguracao()
												.getNumeroComponente(), componente
												.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,
								"ERRO3");
						return 1;
					}
				}
			} else {
				// The event is fetched again instead of reusing item, and it is rewritten only
				// when it is still a registered item.
				if (cmos.getEventoTransacao(contEvento) instanceof ItemRegistrado) {
					try {
						ItemRegistrado itemRegistrado = (ItemRegistrado) cmos
								.getEventoTransacao(contEvento);
						try {
							// If the product cannot be set on the item, the step ends with ERRO18
							// and the counter restore. Both the successful restore and a failed
							// one return 1.
							itemRegistrado.getItem().setProduto(prod);
						} catch (ExcecaoProdutoInvalido e1) {
							TransacaoErroRN transacaoErro = TransacaoErroRN
									.getTransacao("Produto Inválido", e1, componente
											.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName() },
											componente.getNumeroTransacao(), componente
													.getConfiguracao()
													.getNumeroComponente(), componente
													.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro,
									"ERRO18");
							try {
								cmos.setNumItensVendidos(contItensImpr);
								return 1;
							} catch (ExcecaoNaoLocal ex) {
								TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
										.getTransacao("Erro ocorrido na CMOS", ex,
												componente.getEstadoMacroOperacao(),
												new String[] { this.getClass().getName() },
												componente.getNumeroTransacao(),
												componente.getConfiguracao()
														.getNumeroComponente(),
												componente.getConfiguracao()
														.getCodigoLoja());
								componente.trataExcecaoMic(
										transacaoErroUm, "ERRO3");
								return 1;
							}
						}
						cmos.limpaEventoTransacao(itemRegistrado.getChave());
						cmos.setEventoTransacao(contEvento, itemRegistrado);
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", e, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,
								"ERRO3");
						try {
							cmos.setNumItensVendidos(contItensImpr);
							return 1;
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido na CMOS", ex,
											componente.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName() },
											componente.getNumeroTransacao(), componente
													.getConfiguracao()
													.getNumeroComponente(), componente
													.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,
									"ERRO3");
							return 1;
						}
					}
				}
			}
		} catch (Exception e) {

		}
		CSIDebug
				.println("MicImprimeItemPedido :: processa - cmos.getNumeroCupomGravado() = "
						+ cmos.getNumeroCupomGravado());
		CSIDebug
				.println("MicImprimeItemPedido :: processa - cmos.getTipoDeOperacao() = "
						+ cmos.getTipoDeOperacao());
		CSIDebug
				.println("MicImprimeItemPedido :: processa -  = impItem ="
						+ impItem);

		// The coupon number is recorded after an item was actually printed, or for any non-fiscal
		// coupon operation, and only while the CMOS flag says the number has not been stored yet.
		if ((impItem || cmos
				.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
				&& !cmos.getNumeroCupomGravado()) {
			int numCupom = 0;
			int numCFF = 0;
			try {
				// Both counters are read from the printer before the database is opened. A failure
				// here reports ERRO4 and restores the counter without touching the sales log.
				numCupom = componente.getPerifericos()
						.getGerenciadorImpressora().getLeituraNumeroCupom();
				numCFF = componente.getPerifericos()
						.getGerenciadorImpressora().getLeituraContadorCupomFiscal();
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na Impressora Fiscal", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,
							"ERRO3");
				}
				return 1;
			}

			CADBancoTransacoes cadBanco = null;

			ConcentradorCadastrosComponente concentrador = componente
					.getConcentradorCadastros();

			TLogVenda tlogVenda = null;

			try{

				// The sales log store is obtained first. If it is unavailable, the step reports
				// ERRO13 and returns before any database transaction is begun.
				tlogVenda = concentrador.getCadastroTransacoesVenda();
			}catch(ExcecaoCADFatal e){
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transações", e, componente
						.getEstadoMacroOperacao(), new String[] { this
						.getClass().getName() }, componente.getNumeroTransacao(),
						componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");

				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm =
							TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido na CMOS", ex, componente
									.getEstadoMacroOperacao(), new String[] {
									this.getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm,
							"ERRO3");

				}
				return 1;
			}

			try {
				cadBanco = componente.getConcentradorCadastros()
						.getCadastroBancoTransacoes();

				// Everything from the lookup to the update runs inside this database transaction,
				// which is committed only after atualiza succeeds. Any ExcecaoLocal or
				// ExcecaoNaoLocal rolls it back.
				cadBanco
						.beginTransaction(7);

				ChaveTransacao chaveTrans = cmos.getChaveTransacao();
				TransacaoVenda trans = null;

				// The sale transaction is found by the key held in CMOS. Its coupon number is
				// first set to the printer's value and may be overwritten below for non-fiscal
				// coupons.
				trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);
				trans.setNumeroCupom(numCupom);
				String tipoCupomTransacao = "";
				// For a fiscal coupon the printer's CCF counter is also stored, but only on
				// transactions of the extensible order type.
				if (cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL")) {
					tipoCupomTransacao = "fiscal";
					CSIDebug.println("FormaEntrega.RETIRADA_LOJA");
					if(trans instanceof TransVendaComPedidoExtensivel){
						TransVendaComPedidoExtensivel tranExtensivel = (TransVendaComPedidoExtensivel)trans;
						tranExtensivel.setNumeroCCF(numCFF);
					}
				} else if (cmos.getTipoDeOperacao().equals(
						"VENDA_CUPOM_NAO_FISCAL")) {
					CSIDebug.println("FormaEntrega.RETIRADA_DEPOSITO");
					// The non-fiscal coupon number is offset from the printer's counter: by 1 when
					// IMPRIMIR_RELATORIO_CUPONS_PEDIDO is "true" (case and surrounding spaces
					// ignored), otherwise by 2. A printer reading of 120 becomes 121 or 122. The
					// value stored in CMOS afterwards is still the unshifted printer reading.
					int num = 2;
					boolean imprimirRelatorio = ParametrosGeraisPDV
							.getDescricao("IMPRIMIR_RELATORIO_CUPONS_PEDIDO")
							.toLowerCase().trim().equals("true");
					if (imprimirRelatorio)
						num = 1;
					trans.setNumeroCupom(numCupom + num);
					tipoCupomTransacao = "não-fiscal";
				}
				CSIDebug
						.println("MicImprimeItemPedido - NumeroCupom="
								+ trans.getNumeroCupom());

				//Se o tipo do cupom já estiver setado e for diferente do tipo a ser setado,
				//a transação tem itens fiscais e não-fiscais e o tipo fica "fiscal e não-fiscal"
				if (trans.getTipoCupom() != null
						&& !trans.getTipoCupom().equals(tipoCupomTransacao)) {
					trans.setTipoCupom("fiscal e não-fiscal");
				} else {
					// When the operation type is neither fiscal nor non-fiscal, the type string
					// stays empty. An unset type is then stored as empty, while any type already
					// set becomes "fiscal e não-fiscal".
					trans.setTipoCupom(tipoCupomTransacao);
				}
				tlogVenda.atualiza(trans);
				cadBanco.commitTransaction();
			} catch (ExcecaoLocal e) {
				try{
					// Rollback failures are caught inside their own try so the original database
					// error is the one reported. This also covers a cadBanco that is still null
					// because obtaining the store itself failed.
					cadBanco.rollbackTransaction();
				}catch(Exception ex){}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transações", e, componente
						.getEstadoMacroOperacao(), new String[] { this
						.getClass().getName() }, componente.getNumeroTransacao(),
						componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");

				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,
							"ERRO3");
				}
				return 1;
			} catch (ExcecaoNaoLocal e) {
				try{
					cadBanco.rollbackTransaction();
				}catch(Exception ex){}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de transações", e, componente
						.getEstadoMacroOperacao(), new String[] { this
						.getClass().getName() }, componente.getNumeroTransacao(),
						componente.getConfiguracao()
						.getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO13");

				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,
							"ERRO3");
				}
				return 1;
			}

			try {
				// The flag and number are written only after the commit. A database failure
				// therefore leaves the flag unset, and the recording condition above still holds
				// on a later call.
				cmos.setNumeroCupomGravado(true);
				cmos.setNumeroCupom(numCupom);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(), new String[] { this
								.getClass().getName() }, componente
								.getNumeroTransacao(), componente.getConfiguracao()
								.getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,
							"ERRO3");
				}
				return 1;
			}

		}

		// Also reached when no printing block ran, for example for an event that is neither a
		// registered nor a non-registered item.
		return 0;

	}

	/**
	 * Gera o código de automação de acordo com o tipo do código de barras.
	 */
	protected CodAutomacao geraCodigoAutomacao(String codigo)
			throws ExcecaoCodAutomacaoInvalido {

		CodAutomacao codAutomacao = null;
		try {
			// The type is computed from the code text before the CodAutomacao is built. Both
			// failures, unknown type and invalid code, become ExcecaoCodAutomacaoInvalido carrying
			// the code from the caught exception, so callers handle a single exception type.
			String tipo = InterpretadorCodigosBarras
					.getTipoCodigoBarra(codigo);

			codAutomacao = new CodAutomacao(codigo, tipo);
		} catch (ExcecaoTipoInvalido e) {
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoCodAutomacaoInvalido(e.getCodigo());
		}

		return codAutomacao;
	}

	/**
	 * Returns the value cut to its first 13 characters, or unchanged when it is null or 13
	 * characters or fewer. A 14-character code "12345678901234" becomes "1234567890123".
	 */
	protected String substring13(String valor) {
		String retorno = valor;
		if (valor != null) {
			if (valor.length() > 13) {
				retorno = valor.substring(0, 13);
			}
		}
		return retorno;
	}
	
	/**
	 * Builds the description text sent to the printer for a plain product, optionally followed by
	 * a serial number. The serial is added only when IMPRIMIR_COD_EXTERNO_E_SN is "true" (case and
	 * spaces ignored) and sn is non-empty. A Bematech MP-4200 USB gets it on the same line after
	 * the description is fitted; any other printer gets it after a newline character.
	 */
	protected String defineLinhaProdutoNormal(ProdutoTransacao prod,String sn,ControladorPerifericos control){
		CSIDebug.println("MicImprimeItem::defineLinhaProdutoNormal - INICIO");
		boolean imprimirCodExternoESN =  ParametrosGeraisPDV.getDescricao("IMPRIMIR_COD_EXTERNO_E_SN").toLowerCase().trim().equals("true");
		String linha = prod.getDescricaoCompleta().trim();
		String serialNumber = sn;
		if (imprimirCodExternoESN) {
			if (serialNumber != null && serialNumber.length() > 0) {				
				// The width passed to the justification is the printer's maximum text line length
				// minus the value from getTamanhoAjusteImpressaoImei, which is 5 for this printer.
				// With a 48-character line the description is passed a width of 43, then a space,
				// the label and the serial follow.
				if(control.getImpressoraFiscal()!=null && control.getImpressoraFiscal() instanceof ImpressoraFiscalBematechBemaFI_MP4200_USB) {
					linha = Formatador.justificarTexto(linha,
							control.getGerenciadorImpressora().getTamanhoMaximoLinhaTexto()
							- (getTamanhoAjusteImpressaoImei(control)),
							true, CHAR_ESPACO) + CHAR_ESPACO
							+ MensagensPDV.getDescricao(LABEL_SERIAL_NUMBER)
							+ serialNumber;
				} else {
					linha += "\n"
							+ MensagensPDV.getDescricao(LABEL_SERIAL_NUMBER)
							+ serialNumber;
				}
			}
			
		}
		return linha;
	}

	/**
	 * Ajuste no tamanho da linha do produto para a impressora Bematech MP-4200 USB.
	 */
	private int getTamanhoAjusteImpressaoImei(ControladorPerifericos control) {
		// Returns 5 only when the controller's fiscal printer is a Bematech MP-4200 USB, otherwise
		// 0. defineLinhaProdutoNormal subtracts this value from the line width.
		int retorno = 0;
		if(control.getImpressoraFiscal()!=null && control.getImpressoraFiscal() instanceof ImpressoraFiscalBematechBemaFI_MP4200_USB) {
			retorno = 5;
		}
		return retorno;
	}

	/**
	 * Sends one item to the fiscal printer and returns 0, or 1 after reporting a failure. Plain
	 * products, and baskets that do not detail their units, go out in a single vendeProduto call.
	 * Aggregate products and detailing baskets are printed line by line, with a PontoSincronizacao
	 * and the composite item index persisted in CMOS between steps.
	 */
	private int vendeItem(GerenciadorCMOS cmos,
			ProdutoTransacao prod,
			ControladorPerifericos control,
			ParametrosInternacionalizacao inter,
			Componente componente,
			ItemRegistrado item,
			ItemNaoCadastrado itemNaoCad, int contItensImpr, boolean isNaoCadastrado) {
		// Filled during the first synchronisation phase with the components to print:
		// ProdutoTransacao entries for an aggregate, ProdutoTransDescAcrescimo entries for a
		// basket.
		Vector subProdutos = new Vector();
		CSIBigDecimal zero = CSIBigDecimal.ZERO;

		// Local running total used only for the display of basket components. It starts at the
		// CMOS total, has the components' adjusted totals subtracted, and gets them added back one
		// by one as each component is shown.
		CSIBigDecimal totalDivida = cmos.getValorTotal();
		String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
		Dicionario dic = pdv.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		// Layout code handed to the printer. It stays 0 when LAYOUT_IMPRESSAO_VENDA_ITEM is absent
		// or not an integer, because any parse failure is ignored.
		int layoutImpressao = 0;
		if(ParametrosGeraisPDV.existeConstante("LAYOUT_IMPRESSAO_VENDA_ITEM")){
			try{
				layoutImpressao = Integer.parseInt(ParametrosGeraisPDV.getDescricao("LAYOUT_IMPRESSAO_VENDA_ITEM"));
			}catch (Throwable e) {
			}
		}
		// Plain path: any product that is neither an aggregate nor a basket marked to detail its
		// units.
		if (!(prod instanceof ProdutoAgregadoTransacao)
				&& !((prod instanceof CestaTransacao && (((CestaTransacao) prod)
						.getDetalharUnidadesCupom())))) {
			if (isNaoCadastrado) {
				String entrada = prod.getEntradaImpressora();
				CSIBigDecimal quantidade = itemNaoCad.getQuantidade();
				CSIBigDecimal desconto = CSIBigDecimal.ZERO;
				CSIBigDecimal pPrat = itemNaoCad.getPrecoPraticado();
				try {
					// The counter is advanced before printing, so the catch blocks restore it from
					// contItensImpr when the sale fails.
					cmos.setNumItensVendidos(cmos.getNumItensVendidos() + 1);
					// With the discount fixed at zero, the unit price is the practised price at
					// two decimals, the total is quantity times that price, and the discount sent
					// is zero. For example, price 3.50 and quantity 2 give a total of 7.00.
					CSIBigDecimal aux1 = pPrat.add(desconto);
					aux1 = aux1.setScale(2, 4);
					CSIBigDecimal aux2 = quantidade.multiply(aux1, 2,
							4);
					CSIBigDecimal aux3 = desconto.multiply(quantidade, 2,
							4);
					// Non-registered items are printed with the code from cmos.getMercadologico()
					// instead of an automation code, with the unit text "Unidade", an empty
					// discount indicator and no vendor.
					control.getGerenciadorImpressora()
							.vendeProduto(cmos.getMercadologico()
									.getCodMercadologico(), prod
									.getDescricaoCompleta().trim(), entrada,
									aux1, quantidade, aux2, "Unidade",CSIBigDecimal.ZERO, aux3,
									"", layoutImpressao,null);

				} catch (ExcecaoErroFiscal e) {
					// A fiscal rejection is reported as ERRO_VENDE_PRODUTO with the printer's
					// fiscal error code appended to the text, then the counter is restored.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro Fiscal "
									+ e.getCodigoErroFiscal(), e, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO_VENDE_PRODUTO");
					try {
						cmos.setNumItensVendidos(contItensImpr);
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", ex, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,
								"ERRO3");
					}
					return 1;
				} catch (ExcecaoNaoLocal e) {
					// Any other peripheral failure is reported as ERRO10, followed by the same
					// counter restore.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido em algum periferico", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									componente.getNumeroTransacao(), componente
											.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO10");
					try {
						cmos.setNumItensVendidos(contItensImpr);
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", ex, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,
								"ERRO3");
					}
					return 1;
				}
			} else {
				String vendedorItemPedido = null;
				String entrada;
				// For a special product, the printer tax entry comes from the wrapped product
				// rather than from the transaction product.
				if (prod instanceof ProdutoEspecialTransacao) {
					entrada = ((ProdutoEspecialTransacao) prod).getProduto()
							.getEntradaImpressora();
				} else {
					entrada = prod.getEntradaImpressora();
				}

				ItemTransacao itemAux = item.getItem();
				CSIBigDecimal quantidade = itemAux.getQuantidade();
				CSIBigDecimal desconto = itemAux.getDesconto();
				CSIBigDecimal pPrat = itemAux.getPrecoPraticado();
				CSIBigDecimal prTotal = itemAux.getValorTotal();
				CSIBigDecimal prUnit = CSIBigDecimal.ZERO;
				String indicadorDesconto = "";
				//Verifica a procedencia da venda se for pedido de venda deve pegar as quantidades do pedido e
				//descontos do item do pedido
				String procedenciaVenda = cmos.getProcedenciaVenda();
				// Origin "05" takes quantity, discount, price, total and discount indicator from
				// the order item instead of the transaction item, and also picks up the order
				// item's vendor.
				if (procedenciaVenda != null
						&& procedenciaVenda.equals("05")) {
					int nroItem = cmos.getContadorItemPedidoVenda();
					PedidoVenda pedidoVenda = cmos.getPedidoVenda();
					// The order item is chosen by position: the CMOS order-item counter indexes
					// the order's items in the sequence returned by elementosOrdenados.
					ItemPedido itemPed = (ItemPedido) (((Vector) pedidoVenda
							.getItens().elementosOrdenados())
							.elementAt(nroItem));
					ItemTransacao itemTransPed = itemPed.getItem();

					quantidade = itemTransPed.getQuantidade();
					desconto = itemTransPed.getDesconto();
					
					if (itemPed.getVendedor() != null && itemPed.getVendedor().getValor() != null) {
						// The order's vendor code passes through StringUtil.zerosEsquerda before
						// it is compared with the last vendor or printed.
						vendedorItemPedido = itemPed.getVendedor().getValor();
						vendedorItemPedido = StringUtil.zerosEsquerda(vendedorItemPedido);						
					}
					
					boolean imprimirDesconto = Boolean
							.valueOf(ParametrosGeraisPDV
									.getDescricao("IMPRIMIR_DESCONTO"));
					if (imprimirDesconto) {
						pPrat = itemTransPed.getPrecoPraticado();
						prTotal = itemTransPed.getValorTotal();
					} else {
						pPrat = itemTransPed.getPrecoPraticado();
						prTotal = itemTransPed.getValorTotal();
					}
					// A missing indicator is sent as "ABSOLUTO"; only the order path substitutes
					// this default.
					indicadorDesconto = itemTransPed.getIndicadorDesconto();
					if (indicadorDesconto == null) {
						indicadorDesconto = "ABSOLUTO";
					}
					// The order path sends the practised price scaled to two decimals as the unit
					// price, while the other path sends it unscaled.
					prUnit = pPrat;
					prUnit =  prUnit
							.setScale(2, 4);
				} else {
					quantidade = itemAux.getQuantidade();
					desconto = itemAux.getDesconto();
					pPrat = itemAux.getPrecoPraticado();
					prTotal = itemAux.getValorTotal();
					indicadorDesconto = itemAux.getIndicadorDesconto();
					prUnit = pPrat;
				}
				
				try {
					CSIDebug.println("quantidade = " + quantidade);
					CSIDebug.println("prTotal = " + prTotal);
					CSIDebug.println("desconto = " + desconto); 
					CSIDebug.println("prUnit = " + prUnit); 
					CSIDebug.println("codigoProduto = "
							+ prod.getCodigoAutomacao()
							+ prod.getNscu().getDigitoVerificador());
					CSIDebug.println("indicadorDesconto");
					CSIDebug.println("prod.getCodigoAutomacao() = "
							+ prod.getCodigoAutomacao());
					
					// The unit text stays empty when the product has no sale packaging or unit, so
					// the call does not fail on a null.
					String descricaoUnidade = "";
	                if (prod.getEmbalagemVenda() != null && prod.getEmbalagemVenda().getUnidade() != null) {
	                         descricaoUnidade = prod.getEmbalagemVenda().getUnidade().getDescricao() ;
	                }
	                String linhaProd = defineLinhaProdutoNormal(prod, cmos.getSerialNumber(), control);
	                String cest = "";
	                String ncm = "";	                
	                String convenioAtivo = ParametrosGeraisPDV.getDescricao(ATIVACAO_CONVENIO_25_ECF);
	                
	                // NCM and CEST prefixes are added only for extensible products, outside
	                // emulated fiscal mode, with the convenio parameter set. The NCM goes on
	                // first, then the CEST in front of it: NCM 12345678 and CEST "1234567" turn
	                // "DESC" into "#1234567#12345678#DESC". An NCM of 0 or less is left out,
	                // giving "#1234567DESC".
	                if(prod != null && prod instanceof ProdutoTransacaoExtensivel &&
	                		!componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && 
	                		convenioAtivo.trim().equalsIgnoreCase("true")){
	                	cest = ((ProdutoTransacaoExtensivel)prod).getCodCest();
	                	ncm = ((ProdutoTransacaoExtensivel)prod).getNCM() + "";
	                	long ncmLong = ((ProdutoTransacaoExtensivel)prod).getNCM();
	                	if(ncmLong > 0 && ncm != null && !ncm.equals("")){
	                		linhaProd = "#" + ncm + "#" + linhaProd;
	                	}
	                	if(cest != null && !cest.equals("")){
	                		linhaProd = "#" + cest + linhaProd;
	                	}
	                }
	                
	                // QTD_CARACTERES_DESCRICAO_PRODUTO caps the line length; a missing or
	                // non-numeric value is logged and leaves 0. Zero, or a line already within the
	                // cap, keeps the full line. A cap of 20 on a 35-character line keeps the first
	                // 20 characters, which may cut into the prefixes or the serial text.
	                int qtdCarac = 0; 
	                try{
	                	 qtdCarac = Integer.parseInt(ParametrosGeraisPDV.getDescricao("QTD_CARACTERES_DESCRICAO_PRODUTO").trim());
	                }catch(Exception ex){
	                	CSIDebug.println(ex);
	                }
	                if(qtdCarac == 0 || linhaProd.length() <= qtdCarac){
	                	qtdCarac = (linhaProd.length());
	                }
	                
	                linhaProd = linhaProd.substring(0, qtdCarac);
				    
				    // The vendor is printed only when VENDE_SEM_VENDEDOR exists and is not "true",
				    // and RESGATEPED_MSG trims to "3". Otherwise the plain sale call at the end is
				    // used.
				    boolean imprimeVendedor = false;
				    if(ParametrosGeraisPDV.existeConstante("VENDE_SEM_VENDEDOR")){
				    	String parametro = ParametrosGeraisPDV.getDescricao("VENDE_SEM_VENDEDOR");
				    	imprimeVendedor = ! (new Boolean(parametro)).booleanValue();
				    }
				    
				    if(!((String)ParametrosGeraisPDV.getDescricao("RESGATEPED_MSG")).trim().equals("3")){
				    	imprimeVendedor = false; 
				    }
				    
				    if (imprimeVendedor) {
				    	String codigoProduto = null;
				    	String codVendedor = null;
				    	if(ParametrosGeraisPDV.existeConstante("CODIGO_VENDEDOR_DEFAULT")){
				    		codVendedor = ParametrosGeraisPDV.getDescricao("CODIGO_VENDEDOR_DEFAULT");
				    	}else{
				    		codVendedor = "";
				    	}
				    	
				    	// The vendor text is the PDV683 message followed by the order's vendor.
				    	// When the order gave none, CODIGO_VENDEDOR_DEFAULT is used instead, or an
				    	// empty string if that constant is absent.
				    	if (vendedorItemPedido == null) {
		                    codVendedor = MensagensPDV.getDescricao("PDV683") + codVendedor;
				    		
				    	} else { 
		                    codVendedor = MensagensPDV.getDescricao("PDV683") + vendedorItemPedido;
				    	}

						// The vendor is left out when a last vendor is stored and either it has no
						// key, the order gave no vendor, or it matches the order vendor. Layout 8
						// with the vendor text is used when no last vendor is stored yet or the
						// order vendor differs. The vendor therefore appears on the first item and
						// again whenever it changes.
						if (cmos.getUltimoVendedor() != null &&
								((cmos.getUltimoVendedor() == null) ||
								(cmos.getUltimoVendedor().getChaveString() == null) ||
						        (vendedorItemPedido == null) ||
						        (cmos.getUltimoVendedor().getChaveString().equals(vendedorItemPedido)))) {

							CSIDebug.println("MicImprimeItemCompacto :: Entrou no else com layoutImpressao = default ");
					    	
						    // The printed code drops the last character of the automation code and
						    // is then completed to 14 characters with '0' by
						    // StringUtil.completaString. A 13-character code has 12 characters
						    // before completion.
						    codigoProduto = prod.getCodigoAutomacao();
						    codigoProduto = codigoProduto.substring(0, codigoProduto.length() - 1);
							codigoProduto = StringUtil.completaString(codigoProduto, 14,
									'0', true);

	                        	control.getGerenciadorImpressora()
        			                .vendeProduto(codigoProduto, linhaProd,
                				       entrada, prUnit, quantidade, prTotal,
                				       descricaoUnidade, CSIBigDecimal.ZERO, desconto, 
				       					indicadorDesconto, layoutImpressao, null);
						
						} else {

							CSIDebug.println("MicImprimeItemCompacto :: Entrou no if com layoutImpressao = 8 ");

						    codigoProduto = prod.getCodigoAutomacao();
						    codigoProduto = codigoProduto.substring(0, codigoProduto.length() - 1);
							codigoProduto = StringUtil.completaString(codigoProduto, 14,
									'0', true);

								control.getGerenciadorImpressora()
				                	.vendeProduto(codigoProduto, linhaProd,
				                			entrada, prUnit, quantidade, prTotal,
				                			descricaoUnidade, CSIBigDecimal.ZERO, desconto, indicadorDesconto, 8, codVendedor);
							
							// Recording the order vendor as the last vendor sends the next item
							// with the same vendor to the branch without vendor text. A default
							// vendor is not recorded, so with no order vendor each item prints the
							// default vendor text for as long as no last vendor is stored.
							if (vendedorItemPedido != null) {
								cmos.setUltimoVendedor(new Usuario("VENDEDOR PEDIDO", vendedorItemPedido, "123456"));
							}
							
						}

					} else {
						CSIDebug.println("MicImprimeItemCompacto :: Entrou no else antigo -- Teste");

						String codigoProduto = prod.getCodigoAutomacao();
						codigoProduto = codigoProduto.substring(0, codigoProduto.length() - 1);
						codigoProduto = StringUtil.completaString(codigoProduto, 14,
								'0', true);

							control.getGerenciadorImpressora()

			                	.vendeProduto(codigoProduto, linhaProd,
			                			      entrada, prUnit, quantidade, prTotal,
			                			      descricaoUnidade,CSIBigDecimal.ZERO, desconto, 
						                      indicadorDesconto, layoutImpressao, null);
				    }

				} catch (ExcecaoErroFiscal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro Fiscal "
									+ e.getCodigoErroFiscal(), e, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					// A fiscal rejection of the registered item is reported as ERRO_VENDE_PRODUTO
					// with the fiscal error code in the text, then the counter is restored and 1
					// returned.
					componente.trataExcecaoMic(transacaoErro,"ERRO_VENDE_PRODUTO");
					try {
						cmos.setNumItensVendidos(contItensImpr);
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", ex, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,
								"ERRO3");
					}
					return 1;
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido em algum periferico", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									componente.getNumeroTransacao(), componente
											.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO10");
					try {
						cmos.setNumItensVendidos(contItensImpr);
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", ex, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,
								"ERRO3");
					}
					return 1;
				} catch(Throwable e){
					// Any other throwable, such as a runtime error while building the line, is
					// wrapped in an ExcecaoLocal and reported as ERRO10. Unlike the two catches
					// above, it neither restores the counter nor returns, so the method ends with
					// 0.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido em algum periferico", new ExcecaoLocal("",e),
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									componente.getNumeroTransacao(), componente
											.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO10");
				}
			}
		} else {
			// Composite path for aggregates and detailing baskets. The value-1 block computes the
			// prices and prints the aggregate's own line; the value-2 block prints the components.
			// Each phase change is saved in CMOS.
			ItemTransacao itemAux = item.getItem();
			CSIBigDecimal quantidade = itemAux.getQuantidade();
			CSIBigDecimal desconto = itemAux.getDesconto();
			CSIBigDecimal pPrat = CSIBigDecimal.ZERO;
			CSIBigDecimal precoTotal = CSIBigDecimal.ZERO;
			PontoSincronizacao pt = componente.getPontoSinc();
			pt.init();
			if (pt.getValor() == 1) {
				CSIBigDecimal precoAgregados = CSIBigDecimal.ZERO;
				CSIBigDecimal precoAgregadosAux = CSIBigDecimal.ZERO;

				// For an aggregate, the component prices are summed without quantity. The
				// aggregate's own line later carries only the remainder of its price.
				if (prod instanceof ProdutoAgregadoTransacao) {
					Enumeration e = ((ProdutoAgregadoTransacao) prod)
							.consultaProduto();
					while (e.hasMoreElements()) {
						ProdutoTransacao subProd = (ProdutoTransacao) e
								.nextElement();
						precoAgregados = precoAgregados.add(subProd
								.getPrecoVenda());
						subProdutos.addElement(subProd);
					}
				} else {

					// For a basket, each component's price is adjusted in three layers: its own
					// discount, then the basket discount, then the sale-time discount kept in
					// CMOS. Adjustments are added to the price, so a negative value lowers it.
					CSIBigDecimal precoCesta = prod.getPrecoVenda();
					CSIBigDecimal descontoPerCesta = ((CestaTransacao) prod)
							.getDescontoAcrescimoPercentual();
					CSIBigDecimal descontoValCesta = ((CestaTransacao) prod)
							.getDescontoAcrescimo();
					CSIBigDecimal precoSemDescVal = precoCesta
							.subtract(descontoValCesta);

					Enumeration e = ((CestaTransacao) prod)
							.consultaProduto();
					while (e.hasMoreElements()) {
						ProdutoTransDescAcrescimo prodDesc = (ProdutoTransDescAcrescimo) e
								.nextElement();
						CSIBigDecimal precoItem = prodDesc.getProduto()
								.getPrecoVenda();
						CSIBigDecimal qtdeItem = prodDesc.getQtde();
						CSIBigDecimal descAcresc = CSIBigDecimal.ZERO;
						CSIBigDecimal aux = CSIBigDecimal.ZERO;

						// The component's absolute value takes precedence; its percentage is used
						// only when the absolute value is zero. For example, -10 percent on 10.00
						// gives -1.00.
						if (!(prodDesc.getDesconto().getValor()
								.equals(zero))) {
							descAcresc = prodDesc.getDesconto().getValor();

						} else if (!(prodDesc.getDesconto()
								.getValorPercentual().equals(zero))) {

							aux = prodDesc.getDesconto().getValorPercentual()
									.movePointLeft(2);
							descAcresc = aux.multiply(precoItem, 2,
									4);
						}
						// An absolute basket adjustment is turned into a percentage of the basket
						// price minus that adjustment. Basket price 45.00 with adjustment -5.00
						// gives -5.00*100/50.00 = -10 percent. A percentage basket adjustment is
						// used only when the absolute one is zero.
						if (!(descontoValCesta.equals(zero))) {
							// valor percentual do desconto/acrescimo
							CSIBigDecimal descValPerc = descontoValCesta
									.multiply(CSIBigDecimal.getCem())
									.divide(precoSemDescVal, 2);
							aux = descValPerc.movePointLeft(2);
							if (!(descAcresc.equals(zero))) {
								// The basket percentage compounds on the component's own
								// adjustment. Price 10.00 with -1.00 already applied and -10
								// percent gives -1.00 + (-0.10*9.00) = -1.90.
								CSIBigDecimal precoItemTemp = precoItem
										.add(descAcresc);
								descAcresc = descAcresc.add(aux.multiply(
										precoItemTemp, 2,
										4));
							} else {
								descAcresc = descAcresc.add(aux.multiply(
										precoItem, 2,
										4));
							}
						} else if (!(descontoPerCesta.equals(zero))) {
							aux = descontoPerCesta.movePointLeft(2);
							if (!(descAcresc.equals(zero))) {
								CSIBigDecimal precoItemTemp = precoItem
										.add(descAcresc);
								descAcresc = descAcresc.add(aux.multiply(
										precoItemTemp, 2,
										4));
							} else {
								descAcresc = descAcresc.add(aux.multiply(
										precoItem, 2,
										4));
							}
						}
						// Acrescenta o desconto do momento da venda
						CSIBigDecimal descontoCmos = cmos.getDescontoVenda()
								.negative();
						// The sale-time discount is negated and expressed as a percentage of the
						// full basket price, then compounded the same way on the component price.
						if (!(descontoCmos.equals(zero))) {
							// valor percentual do desconto/acrescimo
							CSIBigDecimal descCmosPerc = descontoCmos
									.multiply(CSIBigDecimal.getCem())
									.divide(precoCesta, 2);
							aux = descCmosPerc.movePointLeft(2);

							if (!(descAcresc.equals(zero))) {
								CSIBigDecimal precoItemTemp = precoItem
										.add(descAcresc);
								descAcresc = descAcresc.add(aux.multiply(
										precoItemTemp, 2,
										4));
							} else {
								descAcresc = descAcresc.add(aux.multiply(
										precoItem, 2,
										4));
							}
						}

						// precoAgregados gathers the adjusted unit prices. precoAgregadosAux
						// gathers adjusted price times item quantity times component quantity,
						// which is the amount removed from the display total so each component can
						// add its own share back.
						CSIBigDecimal aux1 = precoAgregados.add(precoItem);
						precoAgregados = aux1.add(descAcresc);

						CSIBigDecimal aux2 = precoItem.add(descAcresc);
						aux2 = aux2.multiply(quantidade.multiply(qtdeItem));
						precoAgregadosAux = precoAgregadosAux.add(aux2);

						subProdutos.addElement(prodDesc);
					}

					totalDivida = totalDivida.subtract(precoAgregadosAux);
				}
				// The aggregate's own line prints its price minus the component sum, and an
				// absolute discount is scaled by that share at 7 decimals. Price 100.00 with
				// components 30.00 and 20.00 leaves 50.00, a share of 0.5, so a discount of 10.00
				// becomes 5.00 per unit before it is multiplied by quantity.
				if (prod instanceof ProdutoAgregadoTransacao) {

					ProdutoAgregadoTransacao prodAgr = (ProdutoAgregadoTransacao) prod;
					pPrat = prodAgr.getPrecoVenda().subtract(precoAgregados);
					CSIBigDecimal aux3 = desconto;
					if (itemAux.getIndicadorDesconto().equals(
							"ABSOLUTO")) {
						CSIBigDecimal aux = pPrat.divide(prodAgr
								.getPrecoVenda(), 7);
						aux3 = aux.multiply(aux3, 2,
								4);
					}
					String entrada = prodAgr.getEntradaImpressora();
					try {
						CSIBigDecimal aux1 = pPrat;
						aux1 = aux1.setScale(2, 4);
						CSIBigDecimal aux2 = quantidade.multiply(aux1, 2,
								4);
						aux3 = aux3.multiply(quantidade, 2,
								4);
						
						String descricaoUnidade = "";
		                if (prodAgr.getEmbalagemVenda() != null && prodAgr.getEmbalagemVenda().getUnidade() != null) {
		                         descricaoUnidade = prodAgr.getEmbalagemVenda().getUnidade().getDescricao() ;
		                }

						// This call completes the code to 10 characters with '0', while the other
						// sale calls use 14.
						String codigoProduto = prodAgr.getCodigoAutomacao();
						codigoProduto = codigoProduto.substring(0, codigoProduto.length() - 1);
						codigoProduto = StringUtil.completaString(codigoProduto, 10, '0', true);
						
						control.getGerenciadorImpressora()
								.vendeProduto(codigoProduto, prodAgr
										.getDescricaoCompleta(), entrada,
										aux1, quantidade, aux2, descricaoUnidade,
										CSIBigDecimal.ZERO, aux3, itemAux.getIndicadorDesconto(),
										layoutImpressao, null);

					} catch (ExcecaoErroFiscal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro Fiscal "
										+ e.getCodigoErroFiscal(), e, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO_VENDE_PRODUTO");
						try {
							cmos.setNumItensVendidos(contItensImpr);
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido na CMOS", ex, componente
											.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName() },
											componente.getNumeroTransacao(), componente
													.getConfiguracao()
													.getNumeroComponente(), componente
													.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,
									"ERRO3");
						}
						return 1;
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido em algum periferico",
										e, componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										componente.getNumeroTransacao(), componente
												.getConfiguracao()
												.getNumeroComponente(), componente
												.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,
								"ERRO_VENDE_PRODUTO");
						try {
							cmos.setNumItensVendidos(contItensImpr);
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido na CMOS", ex, componente
											.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName() },
											componente.getNumeroTransacao(), componente
													.getConfiguracao()
													.getNumeroComponente(), componente
													.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,
									"ERRO3");
						}
						return 1;
					}
				}

			}
			// Advancing the synchronisation point and saving it in a CMOS transaction records that
			// the first phase finished. Failures here report ERRO18 or ERRO3, restore the counter
			// and return 1.
			try {
				pt.incrementa();
			} catch (ExcecaoNaoLocal e1) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Dado inválido",
								new ExcecaoObjetoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,
							"ERRO3");
				}
				return 1;
			}
			try {
				cmos.beginTransaction();
				cmos.setPontoSincronizacao(pt);
				cmos.commitTransaction();
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e, componente
								.getEstadoMacroOperacao(), new String[] { this
								.getClass().getName() }, componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,
							"ERRO3");
				}
				return 1;
			}
			ProdutoTransDescAcrescimo p = null;
			if (pt.getValor() == 2) {
				CSIBigDecimal quant = CSIBigDecimal.ZERO;
				// Components are printed from the index stored in CMOS, which is saved after each
				// print and reset to 0 once all components are done.
				for (int i = cmos.getNumItemComposto(); i < subProdutos.size(); i++) {
					// Each component starts from the item quantity. For a basket it is multiplied
					// by the component quantity at three decimals, so 2 baskets of 3 units give 6.
					quant = quantidade;
					ProdutoTransacao subProd;
					if (prod instanceof CestaTransacao) {
						CSIBigDecimal precoCesta = prod.getPrecoVenda();
						CSIBigDecimal descontoPerCesta = ((CestaTransacao) prod)
								.getDescontoAcrescimoPercentual();
						CSIBigDecimal descontoValCesta = ((CestaTransacao) prod)
								.getDescontoAcrescimo();
						CSIBigDecimal precoSemDescVal = precoCesta
								.subtract(descontoValCesta);

						p = (ProdutoTransDescAcrescimo) subProdutos
								.elementAt(i);
						subProd = p.getProduto();
						CSIBigDecimal precoItem = p.getProduto()
								.getPrecoVenda();
						CSIBigDecimal descAcresc = CSIBigDecimal.ZERO;
						CSIBigDecimal aux = CSIBigDecimal.ZERO;

						if (!(p.getDesconto().getValor().equals(zero))) {
							descAcresc = p.getDesconto().getValor();

						} else if (!(p.getDesconto().getValorPercentual()
								.equals(zero))) {
							aux = p.getDesconto().getValorPercentual()
									.movePointLeft(2);
							descAcresc = aux.multiply(precoItem, 2,
									4);
						}
						if (!(descontoValCesta.equals(zero))) {
							// valor percentual do desconto/acrescimo
							CSIBigDecimal descValPerc = descontoValCesta
									.multiply(CSIBigDecimal.getCem())
									.divide(precoSemDescVal, 2);
							aux = descValPerc.movePointLeft(2);
							if (!(descAcresc.equals(zero))) {
								CSIBigDecimal precoItemTemp = precoItem
										.add(descAcresc);
								descAcresc = descAcresc.add(aux.multiply(
										precoItemTemp, 2,
										4));
							} else {
								descAcresc = descAcresc.add(aux.multiply(
										precoItem, 2,
										4));
							}
						} else if (!(descontoPerCesta.equals(zero))) {
							aux = descontoPerCesta.movePointLeft(2);
							if (!(descAcresc.equals(zero))) {
								CSIBigDecimal precoItemTemp = precoItem
										.add(descAcresc);
								descAcresc = descAcresc.add(aux.multiply(
										precoItemTemp, 2,
										4));
							} else {
								descAcresc = descAcresc.add(aux.multiply(
										precoItem, 2,
										4));
							}
						}
						// Acrescenta o desconto do momento da venda
						CSIBigDecimal descontoCmos = cmos.getDescontoVenda()
								.negative();
						if (!(descontoCmos.equals(zero))) {
							// valor percentual do desconto/acrescimo
							CSIBigDecimal descCmosPerc = descontoCmos
									.multiply(CSIBigDecimal.getCem())
									.divide(precoCesta, 2);
							aux = descCmosPerc.movePointLeft(2);

							if (!(descAcresc.equals(zero))) {
								CSIBigDecimal precoItemTemp = precoItem
										.add(descAcresc);
								descAcresc = descAcresc.add(aux.multiply(
										precoItemTemp, 2,
										4));
							} else {
								descAcresc = descAcresc.add(aux.multiply(
										precoItem, 2,
										4));
							}
						}

						// The component's unit price is its sale price plus the combined
						// adjustment, and desconto becomes the difference back to the sale price.
						// With 10.00 and -1.90 that is 8.10 and 1.90.
						pPrat = subProd.getPrecoVenda().add(descAcresc);
						desconto = precoItem.subtract(pPrat);

						quant = quant.multiply(p.getQtde(), 3,
								4);
						// Descricao parcial utilizada para exibir no display
						String descComp = p.getDescricaoCesta();
						String descPar = p.getDescricaoCesta();

						// The display total grows by each component total at two decimals, undoing
						// the earlier subtraction step by step. A display failure reports the
						// inherited generic error but does not stop printing.
						precoTotal = pPrat.multiply(quant, 2,
								4);
						totalDivida = totalDivida.add(precoTotal);
						totalDivida = totalDivida.setScale(2,
								4);
						try {
							super.exibeItemTela(pPrat, precoTotal, desconto,
									quant, descPar, descComp, simbMoeda,
									totalDivida, dic, control, conj, inter);
						} catch (ExcecaoNaoLocal e) {
							componente.trataExcecaoMic(transacaoErroGenerico,
									codigoMensagemGenerico);
						}
					}

					else {
						// Aggregate components print at their own sale price, and desconto keeps
						// the item discount taken from the transaction.
						subProd = (ProdutoTransacao) subProdutos.elementAt(i);
						pPrat = subProd.getPrecoVenda();
					}
					String entrada = subProd.getEntradaImpressora();
					CSIBigDecimal aux1 = pPrat;
					CSIBigDecimal aux3 = desconto;

					// With an absolute discount, an aggregate component gets the item discount
					// scaled by its price share of the aggregate. A basket component instead sends
					// its undiscounted price (8.10 + 1.90 = 10.00), with the 1.90 sent separately
					// as the discount.
					if (itemAux.getIndicadorDesconto().equals(
							"ABSOLUTO")) {
						if (!(prod instanceof CestaTransacao)) {
							CSIBigDecimal aux = pPrat.divide(prod
									.getPrecoVenda(), 7);
							aux3 = aux.multiply(aux3, 2,
									4);
						} else {
							aux1 = pPrat.add(desconto);
						}
					}
					try {
						aux1 = aux1.setScale(2, 4);
						CSIBigDecimal aux2 = quant.multiply(aux1, 2,
								4);
						// The discount sent is the per-unit discount times quantity at two
						// decimals; 1.90 for 6 units gives 11.40.
						aux3 = aux3.multiply(quant, 2,
								4);

						String descComp;
						// Detailing baskets print the basket-specific component description; other
						// components print their full description.
						if (prod instanceof CestaTransacao
								&& ((CestaTransacao) prod)
										.getDetalharUnidadesCupom() && p != null) {
							descComp = p.getDescricaoCesta();
						} else {
							descComp = subProd.getDescricaoCompleta();
						}
						
	                    String descricaoUnidade = "";
							                	
						if (subProd.getEmbalagemVenda() != null && subProd.getEmbalagemVenda().getUnidade() != null) {
						         descricaoUnidade = subProd.getEmbalagemVenda().getUnidade().getDescricao() ;
						}
						
						// The code drops its last character and is completed to 14 characters with
						// '0', as on the plain path.
						String codigoProduto = subProd.getCodigoAutomacao();
						codigoProduto = codigoProduto.substring(0, codigoProduto.length() - 1);
						codigoProduto = StringUtil.completaString(codigoProduto, 14, '0', true);
						control
								.getGerenciadorImpressora().vendeProduto(
								codigoProduto, descComp,
								entrada, aux1, quant, aux2, descricaoUnidade,
								CSIBigDecimal.ZERO, aux3, itemAux.getIndicadorDesconto(),
								layoutImpressao, null);
					} catch (ExcecaoErroFiscal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro Fiscal "
										+ e.getCodigoErroFiscal(), e, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,"ERRO_VENDE_PRODUTO");
						try {
							cmos.setNumItensVendidos(contItensImpr);
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido na CMOS", ex, componente
											.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName() },
											componente.getNumeroTransacao(), componente
													.getConfiguracao()
													.getNumeroComponente(), componente
													.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,
									"ERRO3");
						}
						return 1;
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido em algum periferico",
										e, componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										componente.getNumeroTransacao(), componente
												.getConfiguracao()
												.getNumeroComponente(), componente
												.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,
								"ERRO_VENDE_PRODUTO");
						try {
							cmos.setNumItensVendidos(contItensImpr);
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido na CMOS", ex, componente
											.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName() },
											componente.getNumeroTransacao(), componente
													.getConfiguracao()
													.getNumeroComponente(), componente
													.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,
									"ERRO3");
						}
						return 1;
					}
					// Index i is saved after its line is printed, so the loop's start point stored
					// in CMOS follows the printing progress.
					try {
						cmos.beginTransaction();
						cmos.setNumItemComposto(i);
						cmos.commitTransaction();
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", e, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,
								"ERRO3");
						try {
							cmos.setNumItensVendidos(contItensImpr);
						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido na CMOS", ex, componente
											.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName() },
											componente.getNumeroTransacao(), componente
													.getConfiguracao()
													.getNumeroComponente(), componente
													.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErroUm,
									"ERRO3");
						}
						return 1;
					}

				}
				try {
					pt.incrementa();
				} catch (ExcecaoNaoLocal e1) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
							.getTransacao("Dado inválido",
									new ExcecaoObjetoInvalido(),
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									componente.getNumeroTransacao(), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					try {
						cmos.setNumItensVendidos(contItensImpr);
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", ex, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,
								"ERRO3");
					}
					return 1;
				}
				// Ending the second phase saves the advanced point and resets the component index
				// to 0 for the next composite item.
				try {
					cmos.beginTransaction();
					cmos.setPontoSincronizacao(pt);
					cmos.setNumItemComposto(0);
					cmos.commitTransaction();
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", e, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					try {
						cmos.setNumItensVendidos(contItensImpr);
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", ex, componente
										.getEstadoMacroOperacao(), new String[] { this
										.getClass().getName() }, componente
										.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,
								"ERRO3");
					}
					return 1;
				}
			}

			// The synchronisation point is reset after the composite path, whichever phase blocks
			// ran. A reset failure reports ERRO18, restores the counter and returns 1.
			try {
				componente.getPontoSinc().reset();
			} catch (ExcecaoNaoLocal e2) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Dado inválido",
								new ExcecaoObjetoInvalido(),
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				try {
					cmos.setNumItensVendidos(contItensImpr);
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex, componente
									.getEstadoMacroOperacao(), new String[] { this
									.getClass().getName() }, componente
									.getNumeroTransacao(), componente.getConfiguracao()
									.getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,
							"ERRO3");
				}
				return 1;
			}
		}
		// processa treats 0 as success: it sets impItem and goes on to the cancellation and
		// coupon-recording steps.
		return 0;
	}

}
