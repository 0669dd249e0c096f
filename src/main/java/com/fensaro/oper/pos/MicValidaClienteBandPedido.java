/*
 * Checks, for a sales order, that the customer code stored in its own-card installment receipts
 * matches the card of the crediário customer held in the CMOS. processa walks the order's payments
 * and collects each RecebimentoAPrazo whose payment form equals the
 * FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter. For each collected receipt it reads the customer
 * code through buscaDadoGenerico. On a mismatch it shows two operator messages, reads one keyboard
 * event and returns 1. Display or keyboard failures return 2 after ERRO9, a component that is not
 * a PDV returns 2 after ERRO18, and every other path returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 
 * Faz a validação do cliente do crediário utilizando os pagamentos a prazo do
 * pedido de venda: se o código do cliente informado no recebimento de cartão
 * próprio for diferente do cartão do cliente, exibe mensagem de cliente
 * inválido.
 */

public class MicValidaClienteBandPedido extends MicroOperacao {
	/**
	 * Método que inicia a microoperacao
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		CSIDebug.println("MicValidaClienteBandPedido :: processa :: INICIO");

		ControladorPerifericos control = null;
		try {
			// The cast only checks that the component is a PDV; the variable is not used
			// afterwards.
			PDV pdv = (PDV) componente;
		} catch (ClassCastException e) {
			/* dados deste componente invalidos para este processamento */
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inv\u00e1lido",
							new ExcecaoObjetoInvalido(), componente
									.getEstadoMacroOperacao(), new String[] { getClass()
									.getName() }, getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		}

		ControladorPerifericos per = componente.getPerifericos();
		try {
			// control and per hold the same peripherals controller; control drives the display and
			// keyboard below.
			GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
			control = componente.getPerifericos();
			PedidoVenda pedidoVenda = cmos.getPedidoVenda();

			Vector recebimentos = null;

			// Without an order or a payment list there is nothing to check, and the method ends
			// with 0.
			if (pedidoVenda != null && pedidoVenda.getPagamentos() != null) {

				Vector pagamentosPedido = pedidoVenda.getPagamentos();

				for (int i = 0; i < pagamentosPedido.size(); i++) {
					PagamentoPedido pagamentoPedido = (PagamentoPedido) pagamentosPedido
							.get(i);

					// Only installment receipts are considered; null payments, payments without a
					// receipt and other receipt types are skipped.
					if (pagamentoPedido != null
							&& pagamentoPedido.getRecebimento() != null
							&& pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo) {

						RecebimentoAPrazo recebimento = (RecebimentoAPrazo) pagamentoPedido
								.getRecebimento();

						// verificacao se formaPagamento é interna de cartao
						// proprio
						String formaCartaoProprio = ParametrosGerais
								.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
						// Stays -1 when the parameter cannot be parsed as an integer; the parse
						// failure is only logged.
						int formaParametrizada = -1;

						try {
							formaParametrizada = Integer
									.parseInt(formaCartaoProprio);
						} catch (Exception e) {
							CSIDebug.println(e);
						}

						int codFormaRecebimento = 0;
						if (recebimento != null) {
							Chave chave = recebimento
									.getFormaRecebimentoAssociada();
							// A receipt whose form key is not a ChaveInteira keeps code 0, so it
							// matches only a parameter of 0.
							if (chave instanceof ChaveInteira) {
								codFormaRecebimento = ((ChaveInteira)chave).getValor();
							}
						}

						// Collected receipts are kept across iterations of the payment loop, so
						// the comparison below reruns over every receipt gathered so far each time
						// an installment payment is visited.
						if (formaParametrizada == codFormaRecebimento) {

							if (recebimentos == null) {
								recebimentos = new Vector();
							}
							recebimentos.add(recebimento);
						}

						/*
						 * se recebimentos de cartão diferente de null procura
						 * o código do cliente nos dados do recebimento
						 */
						if (recebimentos != null) {
							String codCliente = null;

							for (int n = 0; n < recebimentos.size(); n++) {

								codCliente = null;
								Recebimento recebimento2 = (Recebimento) recebimentos.get(n);

								if (recebimento2 instanceof RecebimentoAPrazo) {
									// The customer code is read from the generic data of the entry
									// under key 0 in the current payment's receipt list, cast to
									// RecebimentoGenerico.
									DadosRecebimento dados = recebimento
											.getRecebimentos().busca(
													new ChaveInteira(0));
									Hashtable hash = buscaDadoGenerico((RecebimentoGenerico) dados);
									String CRED_CODIGO_CLIENTE = ParametrosGerais
											.getDescricao("CRED_CODIGO_CLIENTE");
									codCliente = (String) hash
											.get(CRED_CODIGO_CLIENTE);

									/*
									 * compara o cartao do cliente
									 * (cmos.getDadosClienteCrediario().
									 * getCodCartao
									 * ()+cmos.getDadosClienteCrediario
									 * ().getDigitoCartao()) ao codigo do
									 * cliente do recebimento; se forem
									 * diferentes exibe mensagem de cliente
									 * invalido
									 */

									String codigo = null;
									// The card number is the card code followed by its check
									// digit, for example code 12345 and digit 6 give 123456.
									// Without both parts, codigo stays null and the comparison is
									// skipped.
									if (cmos.getDadosClienteCrediario() != null
											&& cmos.getDadosClienteCrediario()
													.getCodCartao() != null
											&& cmos.getDadosClienteCrediario()
													.getDigitoCartao() != null) {
										codigo = new StringBuffer().append(
												cmos.getDadosClienteCrediario()
														.getCodCartao()).append(
												cmos.getDadosClienteCrediario()
														.getDigitoCartao())
												.toString();
									}

									// Both sides are trimmed before comparing, so 123456 and "
									// 123456 " count as equal.
									if (codigo != null
											&& !(codigo.trim()
													.equals(codCliente.trim()))) {
										try {

											// Both displays are cleared before the two lines of
											// the invalid-customer message are printed, the second
											// offering the VOLTA key.
											control.limpaDisplay("Ambos");
											/* imprime mensagem de erro */
											control
													.imprimeDisplayOperador(MensagensPDV
															.getDescricao("NOVO_ROT_CLIENTE_INVALIDO"),
															"", 0, 0);
											control
													.imprimeDisplayOperador(MensagensPDV
															.getDescricao("NOVO_ROT_CLIENTE_INVALIDO2"),
															"",
															new String[] { "", "VOLTA" },
															1, 0);
											/*
											 * fica esperando pressionar a
											 * tecla_volta
											 */
											EventoTeclado evTeclado = (EventoTeclado) control
													.leDados(new long[] { 1L });

											evTeclado.getTeclaFinalizadora();

											// Returns 1 after one event is read from the keyboard.
											return 1;
										} catch (ExcecaoNaoLocal ex) {
											TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
													.getTransacao(
															"Erro ocorrido no Display ou Teclado",
															ex,
															componente.getEstadoMacroOperacao(),
															new String[] { getClass()
																	.getName() },
															componente
																	.getNumeroTransacao(),
															componente
																	.getConfiguracao()
																	.getNumeroComponente(),
															componente
																	.getConfiguracao()
																	.getCodigoLoja());
											// A display or keyboard failure is reported to the
											// component as a peripherals error under ERRO9.
											componente
													.trataExcecaoMic(
															transacaoErro,
															"ERRO9");
											return 2;
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
		// Reached when no collected receipt conflicts with the card, or when an exception inside
		// the try block is caught by the empty handler.
		CSIDebug.println("MicValidaClienteBandPedido :: processa :: FIM");
		return 0;
	}

	/**
	 * Busca o codigo do cliente nos dados genericos do recebimento.
	 */
	private Hashtable buscaDadoGenerico(RecebimentoGenerico recebimento)
			throws ExcecaoObjetoInexistente {

		// Builds a table with at most one entry, keyed by the trimmed CRED_CODIGO_CLIENTE
		// parameter. The entry holds the description of the first generic data item whose key
		// matches that parameter ignoring case and whose description is not null; with no match
		// the table is empty.
		final String CODIGO_CLIENTE = ParametrosGerais
				.getDescricao("CRED_CODIGO_CLIENTE").trim();
		Hashtable retorno = new Hashtable();

		Enumeration enumerarionRecebimento = recebimento.getDadosGenericos()
				.elementos();

		while (enumerarionRecebimento.hasMoreElements()) {

			DadoGenerico dadosGenerico = (DadoGenerico) enumerarionRecebimento
					.nextElement();
			// The containsKey test keeps the first match, so later items with the same key do not
			// replace it.
			if (dadosGenerico != null
					&& dadosGenerico.getChaveString()
							.equalsIgnoreCase(CODIGO_CLIENTE)
					&& (!retorno.containsKey(CODIGO_CLIENTE))
					&& dadosGenerico.getDescricao() != null) {
				retorno.put(CODIGO_CLIENTE, dadosGenerico.getDescricao());
			}
		}
		return retorno;
	}
}
