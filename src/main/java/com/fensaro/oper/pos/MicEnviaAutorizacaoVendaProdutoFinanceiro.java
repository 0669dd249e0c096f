/*
 * Authorizes, one message per item, the complementary guarantees and financial products kept in
 * the shared GerenciadorCMOS state. processa reads the coupon number, looks the current
 * transaction up (local store first, remote service second) and walks the guarantee list from its
 * end. For each item that has no authorization NSU yet, preencherMensagem063 builds a Mensagem063
 * from CMOS customer data, receipts, order and printer state, and GerenciadorComunicacao sends it.
 * preencheDadosRespostaAutorizador then copies the reply back into the item and into a fresh
 * customer-data object stored in CMOS. processa returns 0 when the loop finishes and
 * atualizaDadosCMOS has run; most failure paths return 2, and many of them first set the casa
 * mobiliada value in CMOS to zero.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteProdutoFinanceiro;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.GerenciadorConsultaTransacao;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaBuscaTransacao;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaTransacaoVendaNumeroNFCe;
import com.fensaro.info.mensagens.transacoes.MensagemTransacaoVendaNumeroNFCe;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.CasaMobiliada;
import com.fensaro.info.produtos.produtosFinanceiros.DocumentosImpressos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.gerenciadorComunicacao.GerenciadorComunicacao;
import com.fensaro.services.gerenciadorComunicacao.mensagens.Mensagem063;
import com.fensaro.services.gerenciadorComunicacao.mensagens.Resposta063;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Micro-operation built on MicConsultaAutorizadorExterno. From that base it uses acaoPDV,
 * COD_MENSAGEM_DESFAZIMENTO_VENDA_PFIN, processaMensagemDesfazimento, getSequencialPDV,
 * getNumeroTransacao and atualizaDadosCMOS.
 */
public class MicEnviaAutorizacaoVendaProdutoFinanceiro extends
		MicConsultaAutorizadorExterno {
	/**
	 * The request sent for the item being handled. It is an instance field because the finally
	 * block and the ERRO_CLIENTE_IMPEDIDO branch of processa read its response after the send. A
	 * new object is assigned before each send, but between calls the field keeps the last one.
	 */
	private Mensagem063 mensagem063 = null;

	/**
	 * Orders Parcela objects by ascending getNumero. For installments numbered 3 and 1, compare(3,
	 * 1) returns 1, so installment 1 sorts first.
	 */
	class Comparador2 implements Comparator {
		public int compare(Object parcela1, Object parcela2) {
			int v1 = ((Parcela) parcela1).getNumero();
			int v2 = ((Parcela) parcela2).getNumero();

			if (v1 < v2) {
				return -1;
			} else if (v1 == v2) {
				return 0;
			} else {
				return 1;
			}
		}

		public boolean equals(Parcela parcela2) {
			return equals(parcela2);
		}
	}

	public MicEnviaAutorizacaoVendaProdutoFinanceiro() {
	}

	/**
	 * Situation codes sent in the situacaoPDV field by preencherMensagem063. The DISPONIVEL state
	 * sends the literal "V", which is the same value as SITUACAO_PDV_VENDA.
	 */
	private static final String SITUACAO_PDV_AVULSA = "A";

	private static final String SITUACAO_PDV_RECEBIMENTO = "R";

	private static final String SITUACAO_PDV_VENDA = "V";

	/**
	 * new Long("001090") parses to 1090 because leading zeros are dropped.
	 * preencheDadosRespostaAutorizador compares it with the numeric product code in the reply.
	 */
	private static final Long CODIGO_SEGURO_PROTECAO = new Long("001090");

	/**
	 * Parses to 1000. preencherMensagem063 compares it with Long.parseLong of the guarantee type,
	 * so "1000" and "001000" both match. This test is separate from the CODIGOS_CASA_MOBILIADA
	 * parameter list that ehCasaMobiliada checks by exact string.
	 */
	private static final Long CODIGO_CASA_MOBILIADA = new Long("001000");

	/**
	 * True only when the guarantee type text is exactly "2" or "3". The argument and its type must
	 * be non-null, because equals is called on the type.
	 */
	private boolean ehGarantiaComplementar(
			GarantiaComplementar garantiaComplementar) {
		if (garantiaComplementar.getTipoGarantia().equals("2")
				|| garantiaComplementar.getTipoGarantia().equals("3"))
			return true;
		else
			return false;
	}

	/**
	 * Returns the contract number of a sale paid on term with the store card, or "" otherwise.
	 * preencherMensagem063 treats "" as "not a term sale" and moves on to the next receipt.
	 */
	private String obterNumeroDocumentoVenda(Recebimento recebimento) {
		String retorno = "";
		try {
			if (recebimento != null
					&& recebimento instanceof RecebimentoAPrazo) {
				RecebimentoAPrazo rec = (RecebimentoAPrazo) recebimento;
				// Only a RecebimentoAPrazo whose associated payment form prints as the
				// FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter is searched; any other receipt yields
				// "".
				if (rec.getFormaRecebimentoAssociada().toString().equals(
						ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"))) {
					Enumeration enumerationRecebimentos = rec.getRecebimentos()
							.elementos();

					RecebimentoGenerico recebimentoGenerico = null;
					DadoGenerico dadoGenerico = null;

					while (enumerationRecebimentos.hasMoreElements()) {
						recebimentoGenerico = (RecebimentoGenerico) enumerationRecebimentos
								.nextElement();

						// consulta is checked before busca so that busca runs only for a key that
						// is present. An ExcecaoObjetoInexistente is still caught below, and the
						// method then returns "".
						if (recebimentoGenerico.getDadosGenericos().consulta(
								new ChaveString(ParametrosGerais.
										getDescricao("CRED_NUMERO_CONTRATO").trim()))) {
							dadoGenerico = (DadoGenerico) recebimentoGenerico
									.getDadosGenericos().busca(
											new ChaveString(ParametrosGerais.
													getDescricao("CRED_NUMERO_CONTRATO").trim()));
							retorno = dadoGenerico.getDescricao();
							// The first sub-receipt that holds the contract key wins; later ones
							// are not read.
							break;
						}
					}
				}
			}
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		return retorno;
	}

	/**
	 * For guarantee types "2" and "3", the code comes from the text product code of the item, so
	 * "00123" gives 123. Other types use the sequential number of the extensible guarantee. Any
	 * exception, such as non-numeric text, is logged and the method returns 0.
	 */
	private int obterCodigoProdutoFinanceiro(
			GarantiaComplementarExtensivel garantiaComplementarExtensivel,
			DadosGarantiaComplementar dados) {

		int codigoProdutoFinanceiro = 0;
		try {
			if (garantiaComplementarExtensivel.getTipoGarantia().equals("2")
					|| garantiaComplementarExtensivel.getTipoGarantia()
							.equals("3"))
				codigoProdutoFinanceiro = Integer.parseInt(dados
						.getCodigoProduto());
			else
				codigoProdutoFinanceiro = garantiaComplementarExtensivel
						.getSequencial();
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		return codigoProdutoFinanceiro;
	}

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Read once before the loop. It is only used in the IOException branch, where new
		// Boolean(param) is true only for the text "true" in any letter case, so any other value
		// skips the undo message.
		String param = ParametrosGeraisPDV
				.getDescricao("MODO_DESFAZIMENTO_TRANSACAO_AUTORIZADOR");

		// Marks the standalone complementary-guarantee operation. In that mode every guarantee in
		// CMOS is a candidate, not only those of the last registered product.
		boolean isGarantiaComplementar = cmos.getTipoDeOperacao() != null && 
										cmos.getTipoDeOperacao().equalsIgnoreCase(
												"GARANTIA_COMPLEMENTAR_AVULSA");

		try {
			// The coupon number is stored in CMOS before any message is built. A printer read
			// failure is reported as ERRO3, and processa then returns 0 without authorizing
			// anything.
			int numeroCupom = imp.getLeituraNumeroCupom();

			CSIDebug
					.println("MicEnviaAutorizacaoVendaProdutoFinanceiro.processa -> numeroCupom = "
							+ numeroCupom);
			cmos.setNumeroCupom(numeroCupom);

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao()
									.getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 0;
		}

		// Number of items to authorize. By default it is the count for the last registered
		// product; the standalone mode and the portable-insurance mode both widen it to the whole
		// guarantee list.
		int qtdProdutoFinanceiro = cmos
				.getQtdProdutoFinanceiroUltimoProdutoRegist();

		if (isGarantiaComplementar) {
			qtdProdutoFinanceiro = cmos.getGarantiasComplementares().size();
		}

		Transacao transacao = null;
		try {
			// For portable insurance the count in CMOS is also overwritten and the last product is
			// flagged as having sold a guarantee, so later steps reading those CMOS values see the
			// widened count.
			if(cmos.getEhSeguroPortateis()) {
				qtdProdutoFinanceiro = cmos.getGarantiasComplementares().size();
				cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(qtdProdutoFinanceiro);
				cmos.setVendeuGarantiaUltimoProdutoRegist(true);
			}
			// Any exception from the lookup is only logged, and transacao stays null.
			// preencherMensagem063 then fails its instanceof test on the transaction and sends the
			// default sale date.
			transacao = buscaTransacaoLocalRemota(componente);
		} catch (Exception e) {
			CSIDebug
					.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: erro" + e);
		}

		try {
			// The operator display is cleared and shows PDV83 while messages are exchanged. A
			// display error is reported as ERRO9 and stops the flow with 2.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
		} catch (ExcecaoNaoLocal ex) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
					.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							ex,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			return 2;
		}

		int posElemento = 0;
		// Captured before the loop. preencheDadosRespostaAutorizador replaces the CMOS
		// customer-data object with a new copy, so this variable still refers to the pre-loop
		// object when atualizaDadosCMOS receives it.
		DadosClienteProdutoFinanceiro dados = cmos.getDadosClienteProdutoFinanceiro();

		CSIDebug
				.println("MicEnviaAutorizacaoVendaProdutoFinanceiro ::QTD FINANC "
						+ qtdProdutoFinanceiro);
		// Items are handled from the end of the list backwards, which covers the last
		// qtdProdutoFinanceiro entries.
		for (int n = 0; n < qtdProdutoFinanceiro; n++) {
			CSIDebug
					.println("MicEnviaAutorizacaoVendaProdutoFinanceiro ::QTD finan laço "
							+ n);
			// Pega o ultimo ProdutoFinanceiro registrado na cmos
			posElemento = ((cmos.getGarantiasComplementares().size() - 1) - n);
			DadosGarantiaComplementar garantia = null;
			garantia = ((DadosGarantiaComplementar) cmos
					.getGarantiasComplementares().get(posElemento));
			
			// Items that already carry an NSU are skipped, so running processa again after a
			// partial failure only sends the items still pending.
			if (garantia.getNsuAutorizacao() == null
					|| garantia.getNsuAutorizacao().trim().equals("")) {

				// With customer identification mode "6", no message is sent. The casa mobiliada
				// value is zeroed when the item type is in the casa list, and the flow stops with
				// 2.
				if (cmos.getModoIdentificacaoCliente() != null && 
					cmos.getModoIdentificacaoCliente().equalsIgnoreCase("6")) {
					if (ehCasaMobiliada(garantia.getGarantiaComplementar().getTipoGarantia())) {
						try {
							cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
						} catch (ExcecaoNaoLocal e) {
							CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: ERRO :: " + e);
						}
					}
					return 2;
				}
				
				try {
					// A new message for each item. It is filled in place; the return value of
					// preencherMensagem063 is not used, and the object passed in is what gets
					// sent.
					mensagem063 = new Mensagem063();
					// Preenche a mensagem 063 com dados do cartão
					preencherMensagem063(componente,cmos,garantia,transacao,mensagem063);
	
					// enviaMensagem returns the message with its response attached. Exceptions
					// from the send or from the reply parsing go to the catch blocks below, and
					// finally runs after each of them.
					mensagem063 = (Mensagem063) GerenciadorComunicacao
					.getInstancia().enviaMensagem(componente, mensagem063);

					Resposta063 resposta063 = (Resposta063) mensagem063.getRespostaComunicacao();

					// The updated item is written back at the same list position, and the list is
					// then passed to the CMOS setter after the in-place change.
					garantia = preencheDadosRespostaAutorizador(resposta063, cmos, garantia, componente);
					
					cmos.getGarantiasComplementares().set(posElemento, garantia);
					cmos.setGarantiasComplementares(cmos.getGarantiasComplementares());
					
				} catch (ExcecaoDadoInvalido e) {
					// Invalid data: PDV1052 is shown until the operator goes back, the casa value
					// is zeroed for casa items, and the flow returns 2 unless finally returns
					// first.
					try {
						control.limpaDisplay("Ambos");
						control
								.esperaVolta(MensagensPDV.getDescricao("PDV1052"),
										"", "");
					} catch (ExcecaoNaoLocal ef) {
					}
					
					if (ehCasaMobiliada(garantia.getGarantiaComplementar().getTipoGarantia())) {
						try {
							cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
						} catch (ExcecaoNaoLocal e1) {
							CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: ERRO :: " + e1);
						}
					}
					
					return 2;
				} catch (ExcecaoAutorizadorExternoOff e) {
					// The authorizer is offline. The failed send is logged with the customer
					// identification completed to 25 characters.
					CSIDebug
							.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: Exception :: "
									+ e);
					LogTrace
							.logTrace(
									".",
									"LogAcompanhamentoMensagem",
									"Envio da Mensagem    001 :: "
											+ StringUtil
													.completeStringCHAR(cmos
															.getIdentificacaoCliente(),
															25));
					LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
							"Erro de comunicacao com o servidor");

					// The warning repeats until the operator confirms with ENTRA. Display or
					// keyboard errors are only printed, and the loop shows the warning again.
					boolean continua = true;

					// Repete o aviso ate o operador confirmar com ENTRA
					while (continua) {
						EventoTeclado ev = null;

						try {
							control.limpaDisplay("Operador");

							// In state DISPONIVEL, and with an operation type that is absent or is
							// neither of the two standalone types, the casa-specific warning is
							// shown and the casa value is zeroed. Every other case shows the
							// generic offline warning.
							if (cmos.getEstado().getEstado().equals("DISPONIVEL")
							&& ((cmos.getTipoDeOperacao() == null)
							|| (!(cmos.getTipoDeOperacao()
									.equals("ASSISTENCIA_COMPUTADOR_AVULSO")
							|| cmos.getTipoDeOperacao().equals(
									"GARANTIA_COMPLEMENTAR_AVULSA"))))) {
								
								control.imprimeDisplayOperador(MensagensPDV
										.getDescricao("MENSAGEM_AUTORISA_OFF_CASA"),
										"", 0, 0);

								control.imprimeDisplayOperador(MensagensPDV
										.getDescricao("MENSAGEM_AUTORISA_OFF_CASA2"),
										"", 1, 0);
								
								cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
								} else {
									control.imprimeDisplayOperador(MensagensPDV
											.getDescricao("MENSAGEM_AUTORISA_OFF"),
											"", 0, 0);
		
									control.imprimeDisplayOperador(MensagensPDV
											.getDescricao("MENSAGEM_AUTORISA_OFF2"),
											"", 1, 0);
								}

							// A single keyboard event is read. Only the ENTRA finalizer key ends
							// the loop; any other key shows the warning again.
							ev = (EventoTeclado) control
									.leDados(new long[] { 1L });

							if (ev.getTeclaFinalizadora().equals("ENTRA")) {
								continua = false;
								control.limpaDisplay("Operador");
							}
						} catch (ExcecaoNaoLocal e1) {
							e1.printStackTrace();
						}
					}

					return 2;
				} catch (IOException e) {
					// SocketTimeoutException extends InterruptedIOException, not SocketException,
					// so the two log branches never overlap. Other IOException types get no
					// specific log line.
					CSIDebug
							.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: IOException :: "
									+ e);
					if (e instanceof SocketException) {
						LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
								"Erro de socket");
					} else if (e instanceof SocketTimeoutException) {
						LogTrace.logTrace(".", "LogAcompanhamentoMensagem",
								"Time out");
					}

					try {
						control.esperaVolta(MensagensPDV.getDescricao("PDV681"),
								"", "");
					} catch (ExcecaoNaoLocal e1) {
						CSIDebug.println(e1);
					}

					// The undo message for the financial-product sale is sent only when the
					// parameter read at the start is "true". Any failure while sending it is
					// ignored, and the flow still returns 2.
					if (new Boolean(param).booleanValue()) {
						try {
							CSIDebug
									.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: Vai fazer desfazimento");
							processaMensagemDesfazimento(componente,
									COD_MENSAGEM_DESFAZIMENTO_VENDA_PFIN);
						} catch (Exception e2) {
						}
					}
					
					if (ehCasaMobiliada(garantia.getGarantiaComplementar().getTipoGarantia())) {
						try {
							cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
						} catch (ExcecaoNaoLocal e1) {
							CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: ERRO :: " + e1);
						}
					}
					
					return 2;
				} catch (ExcecaoParametroInvalido e) {
					// Three cases end the flow: the code equal to the valid-ping message text, the
					// code ERRO_CLIENTE_IMPEDIDO, and the message text
					// "ArrayIndexOutOfBoundsException", which preencheDadosRespostaAutorizador
					// throws for a casa reply without lucky numbers. Any other code runs continue,
					// so after finally the loop moves to the next item and this one keeps no NSU.
					if (e
							.getCodigo()
							.equalsIgnoreCase(
									MensagensPDV
											.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"))) {
						try {
							control
									.esperaVolta(
											MensagensPDV
													.getDescricao("AUTORIZADOR_EXT_RESPOSTA_PING_VALIDA"),
											"", "");
						} catch (ExcecaoNaoLocal e1) {
						}
						try {
							CSIDebug
									.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: Fechando conexao (1)");
						} catch (Throwable e1) {
						}

						if (ehCasaMobiliada(garantia.getGarantiaComplementar().getTipoGarantia())) {
							try {
								cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
							} catch (ExcecaoNaoLocal e1) {
								CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: ERRO :: " + e1);
							}
						}
						
						return 2;
					} else if (e.getCodigo().equalsIgnoreCase(
							"ERRO_CLIENTE_IMPEDIDO")) {
						// The impediment reason from the reply is shown with VOLTA and ENTRA, and
						// one key is read. This branch returns 2 without zeroing the casa value.
						try {
							control.imprimeDisplayOperador(mensagem063
									.getRespostaComunicacao()
									.getMotivoImpedimento(), "", new String[] {
									"VOLTA", "ENTRA" });

							control.leDados(new long[] { 1L });
						} catch (Exception ef) {
						}
						try {
							CSIDebug
									.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: Fechando conexao (2)");
						} catch (Throwable e1) {
						}
						return 2;
					} else if (e.getMessage().equalsIgnoreCase(
							"ArrayIndexOutOfBoundsException")) {
						try {
							LogTrace.logTrace(".",
									"LogAcompanhamentoMensagem",
									"Resposta autorizador inconsistente");
							control.esperaVolta(MensagensPDV
									.getDescricao("PDV801"), "", "");
						} catch (Exception ef) {
						}
						try {
							CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: Fechando conexao (3)");
						} catch (Throwable e1) {
						}

						if (ehCasaMobiliada(garantia.getGarantiaComplementar().getTipoGarantia())) {
							try {
								cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
							} catch (ExcecaoNaoLocal e1) {
								CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: ERRO :: " + e1);
							}
						}
						
						return 2;

					} else {
						// Trataremos os outros ParametroInvalido em outro
						// looping
						continue;
					}
				} catch (Exception e) {
					// Catches everything else, including runtime errors while filling the message
					// or parsing the reply. The cause picks the message shown: invalid year, month
					// or day give PDV256, PDV255 or PDV254; an offline cause gives PDV681; an
					// IOException or any other cause is logged and shows PDV801. A
					// NumberFormatException thrown directly has no cause, so it takes the last
					// branch.
					CSIDebug
							.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa  : Exception "
									+ e.getCause());
					CSIDebug.println(e);
					try {
						if (e.getCause() instanceof ExcecaoAnoInvalido) {
							control.esperaVolta(MensagensPDV
									.getDescricao("PDV256"), "", "");

						} else if (e.getCause() instanceof ExcecaoMesInvalido) {
							control.esperaVolta(MensagensPDV
									.getDescricao("PDV255"), "", "");
						} else if (e.getCause() instanceof ExcecaoDiaInvalido) {
							control.esperaVolta(MensagensPDV
									.getDescricao("PDV254"), "", "");
						} else if (e.getCause() instanceof IOException) {
							
							LogTrace.logTrace(".",
									"LogAcompanhamentoMensagem",
									"Resposta autorizador inconsistente");
							control.esperaVolta(MensagensPDV
									.getDescricao("PDV801"), "", "");

						} else if (e.getCause() instanceof ExcecaoAutorizadorExternoOff) {
							control.esperaVolta(MensagensPDV
									.getDescricao("PDV681"), "", "");

						} else {

							LogTrace.logTrace(".",
									"LogAcompanhamentoMensagem",
									"Resposta autorizador inconsistente");
							control.esperaVolta(MensagensPDV
									.getDescricao("PDV801"), "", "");
						}
					} catch (ExcecaoNaoLocal ef) {
					}
					
					if (ehCasaMobiliada(garantia.getGarantiaComplementar().getTipoGarantia())) {
						try {
							cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
						} catch (ExcecaoNaoLocal e1) {
							CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: ERRO :: " + e1);
						}
					}
					
					return 2;
				} finally {
					// Runs after the try and after every catch. A return here replaces the value
					// returned by the catch, and when it does not return, the catch's return 2 or
					// the continue still applies. The cards in use are cleared on every pass.
					try {
						cmos.setCartoesEmUtilizacao(null);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
					}

					CSIDebug
							.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: ACAO PDV - "
									+ acaoPDV);

					// Reply action "2" stops the flow. The product code in CMOS is cleared unless
					// the total quantity sold exceeds the multiplication counter; PDV681 is shown
					// only when the impediment reason is blank; the casa value is zeroed for casa
					// items; then 2 is returned.
					if (mensagem063 != null
							&& mensagem063.getRespostaComunicacao() != null
							&& mensagem063.getRespostaComunicacao()
									.getAcaoPDV() != null
							&& mensagem063.getRespostaComunicacao()
									.getAcaoPDV().equalsIgnoreCase("2")) {
						if (!cmos.getQuantidadeTotalVendido().greater(
								cmos.getContadorMultiplicacao())) {
							try {
								cmos.setCodigoProduto(null);
							} catch (Exception ef) {
							}
						}

						if (mensagem063 != null
								&& mensagem063.getRespostaComunicacao() != null
								&& mensagem063.getRespostaComunicacao()
										.getMotivoImpedimento() != null
								&& mensagem063.getRespostaComunicacao()
										.getMotivoImpedimento().trim().equals("")
							&& mensagem063.getRespostaComunicacao()
									.getAcaoPDV() != null
							&& mensagem063.getRespostaComunicacao().getAcaoPDV()
									.equalsIgnoreCase("2")) {
							try {
								control.esperaVolta(MensagensPDV
										.getDescricao("PDV681"), "", "");
							} catch (ExcecaoNaoLocal e1) {
								CSIDebug.println(e1);
							}
						}
						
						if (ehCasaMobiliada(garantia.getGarantiaComplementar().getTipoGarantia())) {
							try {
								cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
							} catch (ExcecaoNaoLocal e1) {
								CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: ERRO :: " + e1);
							}
						}

						return 2;
					} else if (mensagem063 != null
							&& mensagem063.getRespostaComunicacao() != null
							&& mensagem063.getRespostaComunicacao()
									.getAcaoPDV() != null
							&& mensagem063.getRespostaComunicacao()
									.getAcaoPDV().equalsIgnoreCase("1")) {
						// Reply action "1" runs the parameterized-functions micro-operation with
						// the same component, event and macro-operation. Any result other than 0
						// stops the flow with 2; a result of 0 lets the loop go on to the next
						// item.
						int resposta = new MicAutorizacaoFuncoesParametrizadas()
								.processa(componente, evento, macroOperacao);
						if (resposta != 0) {
							
							if (ehCasaMobiliada(garantia.getGarantiaComplementar().getTipoGarantia())) {
								try {
									cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
								} catch (ExcecaoNaoLocal e1) {
									CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: processa :: ERRO :: " + e1);
								}
							}
							
							return 2;
						}
					}
				}
			}
		} // fim for
		// Reached only when every pending item was sent without an early return. The CMOS update
		// receives the customer data captured before the loop.
		atualizaDadosCMOS(componente, dados);
		return 0;
	}

	/**
	 * Copies the authorizer reply into the guarantee item and into a new customer-data object,
	 * which replaces the one in CMOS at the end. Parse errors, such as a non-numeric DDD or print
	 * count, or a certificate shorter than nine characters, throw before that replacement;
	 * processa shows PDV801 for them. In that case the item keeps the fields already set, but
	 * processa returns before writing it back to the list.
	 */
	private DadosGarantiaComplementar preencheDadosRespostaAutorizador(
			Resposta063 resposta063, GerenciadorCMOS cmos,
			DadosGarantiaComplementar dadosGarantiaComplementar, 
			Componente componente)
			throws Exception {
		String nsuAutorizador = resposta063.getNumeroAutorizacao();

		dadosGarantiaComplementar.setNsuAutorizacao(nsuAutorizador);
		dadosGarantiaComplementar.setDataAutorizacao(resposta063
				.getDataAutorizador());
		// The PDV NSU comes from the inherited sequence, so each authorized item gets its own
		// number.
		dadosGarantiaComplementar.setNsuPdv(getSequencialPDV(componente));

		// A copy of the CMOS object is filled, so CMOS keeps the old customer data until the final
		// set.
		DadosClienteProdutoFinanceiro dadosClienteProdutoFinanceiro = new DadosClienteProdutoFinanceiro(
				(DadosClienteProdutoFinanceiro) cmos
						.getDadosClienteProdutoFinanceiro());

		// Same rule as in preencherMensagem063: mode "0" gives "X", every other mode, null
		// included, gives "D".
		String tpEntrada = "D";
		if ("0".equals(cmos.getModoIdentificacaoCliente())) {
			tpEntrada = "X";
		}
		dadosGarantiaComplementar.setTipoEntrada(tpEntrada);

		dadosClienteProdutoFinanceiro.setCodCartao(resposta063
				.getCodigoCartao());
		dadosClienteProdutoFinanceiro.setDigitoCartao(resposta063
				.getDigitoCartao());
		// The customer code is the card code followed by its digit, so "1234567890123" and "4"
		// give "12345678901234".
		dadosGarantiaComplementar.setCodigoCliente(resposta063
				.getCodigoCartao()
				+ resposta063.getDigitoCartao());
		String codigoCartaoBand = resposta063.getCodigoCartaoBandeirado();
		dadosClienteProdutoFinanceiro.setCodigoCartaoBand(codigoCartaoBand);
		dadosGarantiaComplementar.setCodCartaoBandeirado(codigoCartaoBand);
		int codigoDocumento = resposta063.getCodigoDocumento();
		dadosGarantiaComplementar.setCodigoDocumento(codigoDocumento);
		String numeroDocumento = resposta063.getNumeroDocumento();

		// Document code 2 stores the trimmed number as CPF/CNPJ in the customer copy and the
		// validated form on the item. Code 1 stores it as RG. Any other code keeps the number only
		// on the item.
		if (codigoDocumento == 2) {
			dadosClienteProdutoFinanceiro.setCpfCgc(numeroDocumento.trim());
			dadosGarantiaComplementar.setCpfcgc(CpfCnpjUtil
					.validaCpfCgc(numeroDocumento));
		} else if (codigoDocumento == 1) {
			dadosClienteProdutoFinanceiro.setRg(numeroDocumento);
		}

		dadosGarantiaComplementar.setNumeroDocumento(numeroDocumento);

		String ufDocumento = resposta063.getUfDocumento();

		dadosClienteProdutoFinanceiro.setUfRG(ufDocumento);
		dadosGarantiaComplementar.setUfDocumento(ufDocumento);
		
		String nome = resposta063.getNomeCliente().trim();

		dadosClienteProdutoFinanceiro.setNomeCliente(nome);
		dadosGarantiaComplementar.setNomeCliente(nome);
		String sexo = resposta063.getSexo();

		dadosClienteProdutoFinanceiro.setSexo(sexo);
		Data dataNascimento = resposta063.getDataNascimento();

		dadosClienteProdutoFinanceiro.setDataNascimento(dataNascimento);
		dadosGarantiaComplementar.setDataNascimento(dataNascimento);

		Endereco endereco = new Endereco();
		String tipoLogradouro = resposta063.getTipoLogradouro().trim();
		dadosClienteProdutoFinanceiro.setTipoLogradouro(tipoLogradouro);
		String nomeLogradouro = resposta063.getNomeLogradouro().trim();
		// The full address is type, a space, then name, so "RUA" and "DAS FLORES" give "RUA DAS
		// FLORES". preencherMensagem063 splits this string at its first space when the separate
		// fields are empty.
		dadosClienteProdutoFinanceiro
				.setEndereco(tipoLogradouro + " " + nomeLogradouro);
		dadosClienteProdutoFinanceiro.setLogradouro(nomeLogradouro);
		endereco.setLogradouro(tipoLogradouro, nomeLogradouro);
		long numeroEndereco = 0;
		// A blank or non-numeric house number is logged and stays 0.
		try {
			numeroEndereco = Long.parseLong(resposta063.getNumeroLogradouro()
					.trim());
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
		dadosClienteProdutoFinanceiro.setNumeroLogradouro(numeroEndereco);
		// The long is converted back through Integer.parseInt, so a number above 2147483647 throws
		// NumberFormatException here.
		endereco.setNumero(Integer.parseInt(numeroEndereco + ""), 0);
		String complemento = resposta063.getComplemento();
		dadosClienteProdutoFinanceiro.setComplemento(complemento);
		String cep = resposta063.getNumeroCep();
		dadosClienteProdutoFinanceiro.setCep(cep);
		endereco.setCEP(cep);
		String bairro = resposta063.getNomeBairro();
		dadosClienteProdutoFinanceiro.setBairro(bairro);
		endereco.setBairro(bairro);
		String municipio = resposta063.getNomeMunicipio();
		dadosClienteProdutoFinanceiro.setCidade(municipio);
		endereco.setCidade(municipio);
		String uf = resposta063.getSiglaUf();
		dadosClienteProdutoFinanceiro.setUfEnd(uf);
		endereco.setUF(uf);
		dadosGarantiaComplementar.setEndereco(endereco);

		// The DDD text must be numeric. Otherwise the parse throws, and the customer copy never
		// reaches CMOS.
		int ddd = Integer.parseInt(resposta063.getNumeroDdd());
		dadosClienteProdutoFinanceiro.setNumeroDDD(ddd);
		String telefone = resposta063.getNumeroTelefone();
		dadosClienteProdutoFinanceiro.setTelefone(telefone);

		dadosGarantiaComplementar.setTelefone(new Telefone(String.valueOf(ddd),
				telefone, ""));
		String chapaVendedor = resposta063.getChapaVendedor();
		dadosClienteProdutoFinanceiro.setChapaVendedor(chapaVendedor);
		dadosGarantiaComplementar.setChapaVendedor(chapaVendedor);
		String nomeVendedor = resposta063.getNomeVendedor().trim();
		dadosClienteProdutoFinanceiro.setNomeVendedor(nomeVendedor);
		long tipoProdutoFinanceiro = resposta063.getTipoProdutoFinanceiro();
		dadosGarantiaComplementar.setTipoProdutoFinanc(tipoProdutoFinanceiro);
		String descricaoTipoProdutoFinanceiro = resposta063
				.getDescTipoProdutoFinanceiro();
		dadosGarantiaComplementar
				.setDescricaoTipoProdutoFinanc(descricaoTipoProdutoFinanceiro);
		long codigoProdutoFinanceiro = resposta063.getCodigoProdutoFinanceiro();
		boolean ehProtecaoMais = false;
		// Only the code matching CODIGO_SEGURO_PROTECAO (1090) overwrites the product code,
		// description and value of the item; other products keep those three fields as they were
		// before the reply.
		if (codigoProdutoFinanceiro == CODIGO_SEGURO_PROTECAO.longValue()) //001090
			ehProtecaoMais = true;
		if (ehProtecaoMais)
			dadosGarantiaComplementar.setCodigoProduto(String
					.valueOf(codigoProdutoFinanceiro));
		String descricaoProduto = resposta063.getDescricaoProdutoFinanceiro();
		if (ehProtecaoMais)
			dadosGarantiaComplementar.setDescricaoProduto(descricaoProduto);
		CSIBigDecimal valorProduto = resposta063.getValorProdutoFinanceiro();
		String valorAntigo = dadosGarantiaComplementar.getValorProdutoGarantia().toString();
		CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: preencheDados :: valorProdutoGarantiaAntigo = " + valorAntigo);
		
		if (ehProtecaoMais){
			CSIBigDecimal valor = valorProduto;
			// The value in the reply is scaled by two decimal places, so 12345 becomes 123.45.
			valor = valor.movePointLeft(2);
			dadosGarantiaComplementar.setValorProdutoGarantia(valor);
		}
			
		String valorAtual = dadosGarantiaComplementar.getValorProdutoGarantia().toString(); 
		CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: preencheDados :: valorProdutoGarantiaAtual = " + valorAtual);
		
		CSIBigDecimal valorComissaoString = resposta063
				.getValorComissaoProdutoFinanceiro();
		CSIBigDecimal valorComissao = valorComissaoString;
		// The commission is scaled the same way for every product, so 2590 becomes 25.90.
		valorComissao = valorComissao.movePointLeft(2);
		dadosGarantiaComplementar.setValorComissao(valorComissao);
		String numeroCertificado = resposta063.getNumeroCertificado();
		dadosGarantiaComplementar.setNumeroCertificado(numeroCertificado);
		// The first nine characters of the certificate become the contract number. A certificate
		// shorter than nine characters throws StringIndexOutOfBoundsException.
		dadosGarantiaComplementar.setNumeroContrato(numeroCertificado
				.substring(0, 9));
		String numeroAdesao = resposta063.getNumeroAdesao();
		dadosGarantiaComplementar.setNumeroAdesao(numeroAdesao);
		Data dataInicioVigencia = resposta063.getDataInicioVigencia();
		dadosGarantiaComplementar.setDataAdesao(dataInicioVigencia);
		Data dataFimVigencia = resposta063.getDataFimVigencia();
		dadosGarantiaComplementar.setDataFimAdesao(dataFimVigencia);

		
		// Lucky-number and serial lists are read only when the reply reports a positive count;
		// otherwise both stay empty.
		int quantNumeroSorte = resposta063.getQtdNumeroSorte();	
		ArrayList colecaoNumerosDaSorte = new ArrayList();
		ArrayList colecaoNumerosSerie = new ArrayList();
		if(quantNumeroSorte > 0){
			colecaoNumerosDaSorte = resposta063.getNumeroSorte();
			colecaoNumerosSerie = resposta063.getNumeroSerie();
		}
		
		// The numeric product type is turned into text without leading zeros before the list
		// lookup, so it matches only list entries written that way. A casa product with a
		// CasaMobiliada in CMOS must get lucky numbers, or the special message exception is
		// thrown; other products with numbers get them copied into a Vector on the item.
		if(ehCasaMobiliada(tipoProdutoFinanceiro + "") && cmos.getCasaMobiliada() != null){

					if(colecaoNumerosDaSorte.isEmpty()){
						throw new ExcecaoParametroInvalido("ArrayIndexOutOfBoundsException");
					}else{			
						CasaMobiliada casaMobiliada = cmos.getCasaMobiliada();
						casaMobiliada.setColecaoNumerosDaSorte(colecaoNumerosDaSorte);
						casaMobiliada.setColecaoNumerosSerie(colecaoNumerosSerie);
						cmos.setCasaMobiliada(casaMobiliada);
					}
			}else if (colecaoNumerosDaSorte.size() > 0) {
			Vector vetor = new Vector();

			for (int i = 0; i < colecaoNumerosDaSorte.size(); i++) {
				vetor.add(colecaoNumerosDaSorte.get(i));
			}
			dadosGarantiaComplementar.setColecaoNumerosSorte(vetor);
		}

		String numBilhete = resposta063.getNumeroBilhete();
		dadosGarantiaComplementar.setBilheteGarantia(numBilhete);
		String descricaoFranquia = resposta063.getDescricaoFranquia();
		dadosGarantiaComplementar.setDescricaoFranquia(descricaoFranquia);
		String descricaoRoubo = resposta063.getDescricaoRoubo();
		dadosGarantiaComplementar.setDescricaoRoubo(descricaoRoubo);
		String descricaoDano = resposta063.getDescricaoDano();
		dadosGarantiaComplementar.setDescricaoDano(descricaoDano);
		String descricaoIof = resposta063.getDescricaoIof();
		dadosGarantiaComplementar.setDescricaoIof(descricaoIof);

		// The print counts and the document texts are parallel lists read at the same index. Each
		// count is a numeric string, and each text is trimmed.
		int quantidadeDocumentos = resposta063.getQtdDocumentos();
		ArrayList colecaoDocumentosImpressos = new ArrayList();

		for (int count = 0; count < quantidadeDocumentos; count++) {
			DocumentosImpressos documentosImpressos = new DocumentosImpressos();
			int numeroDeImpressoes = Integer.parseInt((String) resposta063
					.getNumeroImpressoes().get(count));
			documentosImpressos.setNumeroDeImpressoes(numeroDeImpressoes);
			String textoDocumento = (String) resposta063.getTextoDocumento()
					.get(count);
			documentosImpressos.setTextoDocumento(textoDocumento.trim());
			colecaoDocumentosImpressos.add(documentosImpressos);
		}

		if (colecaoDocumentosImpressos.size() > 0) {
			Vector vetor = new Vector();

			for (int i = 0; i < colecaoDocumentosImpressos.size(); i++) {
				vetor.add((DocumentosImpressos) colecaoDocumentosImpressos
						.get(i));
			}

			dadosGarantiaComplementar.setColecaoDocumentosImpressos(vetor);
		}
		// The new customer object keeps the financial-product list of the current CMOS object, and
		// then it replaces that object in CMOS.
		dadosClienteProdutoFinanceiro
				.setProdutosFinanceiros(((DadosClienteProdutoFinanceiro) cmos
						.getDadosClienteProdutoFinanceiro())
						.getProdutosFinanceiros());
		cmos.setDadosClienteProdutoFinanceiro(dadosClienteProdutoFinanceiro);
		return dadosGarantiaComplementar;
	}

	/**
	 * Splits the CODIGOS_CASA_MOBILIADA parameter on commas and checks for an exact match without
	 * trimming. With the parameter "1000, 1010", the second entry is " 1010", so "1010" does not
	 * match.
	 */
	public boolean ehCasaMobiliada(String tipo) {
		String constantesCasaMobiliada = ParametrosGeraisPDV
				.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada
				.split(","));

		if (colecaoCasaMobiliada != null && colecaoCasaMobiliada.contains(tipo))
			return true;
		else
			return false;
	}

	/**
	 * Same comma-list test as ehCasaMobiliada, over the CODIGOS_PROTECAO_MAIS parameter.
	 * preencherMensagem063 uses it to decide whether the first installment is paid.
	 */
	public boolean ehProtecaoMais(String tipo) {
		String constantesProtecaoMais = ParametrosGeraisPDV
				.getDescricao("CODIGOS_PROTECAO_MAIS");
		List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais
				.split(","));

		if (colecaoProtecaoMais != null && colecaoProtecaoMais.contains(tipo))
			return true;
		else
			return false;
	}

	/**
	 * Counts up to the CMOS quantity for the last registered product, so the result equals that
	 * quantity when it is positive and 0 when it is zero or negative.
	 */
	public int retornaQtdProdutoFinanceiro(GerenciadorCMOS cmos) {
		int cont = 0;

		for (int n = 0; n < cmos.getQtdProdutoFinanceiroUltimoProdutoRegist(); n++) {
			cont++;
		}

		return cont;
	}
	
	/**
	 * Gives the next NFC-e number as the last processed sale's number plus one, read inside a
	 * database transaction. If the last sale is 4521, the result is 4522. Any failure, including a
	 * sale of another class (ClassCastException) or a missing sales register, rolls back and
	 * leaves -1, and a result of zero or less throws a plain Exception.
	 */
	private long recuperaNumeroNFCeBD(Componente componente) throws Exception {
		long numeroNFCeRec = -1;

		TLogVenda cad = null;

		try {
			cad = componente.getConcentradorCadastros()
					.getCadastroTransacoesVenda();
		} catch (ExcecaoCADFatal e) {
		}

		CADBancoTransacoes cadBanco = null;
		try {
			cadBanco = componente.getConcentradorCadastros()
					.getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);

			numeroNFCeRec = ((TransVendaComPedidoExtensivel) cad
					.buscaUltimaTransacaoVendaProcessada(componente
							.getConfiguracao().getLoja().getCodigo(),
							componente.getDataMovimento()))
					.getNumeroNFE()
					+ 1;

			cadBanco.commitTransaction();

		} catch (ClassCastException cce) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception hgc) {
			}
		} catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception e1) {
			}
		}

		if (numeroNFCeRec <= 0L) {
			throw new Exception();
		}
		
		return numeroNFCeRec;
	}
	
	/**
	 * The local store is tried first. Either a not-found error or a non-local error falls back to
	 * the remote lookup, and a remote failure is only printed, so the caller may get null.
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente) {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();

		Transacao transacao = null;
		try {
			transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
			
		} catch (ExcecaoObjetoInexistente eoi) {
			try {
				transacao = buscaTransacaoRemota(componente, cmos
						.getChaveTransacao());
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
			}

		} catch (ExcecaoNaoLocal enl) {
			try {
				transacao = buscaTransacaoRemota(componente, cmos
						.getChaveTransacao());
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
			}

		}

		return transacao;
	}
	
	/**
	 * Asks the remote consultation manager for the transaction. This casts the component to PDV.
	 * ExcecaoLocal is wrapped, and any other exception becomes ExcecaoNaoLocal carrying the class
	 * name and message. Only this remote path stores the transaction found in CMOS.
	 */
	protected Transacao buscaTransacaoRemota(Componente componente,
			ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente,
			ExcecaoNaoLocal {
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();

		Transacao transacao = null;
		MensagemRespostaBuscaTransacao mensagemResposta = null;
		try {
			MensagemBuscaTransacao mensagem = new MensagemBuscaTransacao(
					chavetransacao);

			GerenciadorConsultaTransacao gerenciador = ((PDV) componente)
					.getGerenciadorConsultaTransacao();
			if (gerenciador != null) {
				mensagemResposta = gerenciador.consultaTransacao(mensagem);
			}

		} catch (ExcecaoLocal e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e);

		} catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(null, e.getClass().getName(), e
					.getMessage(), e.toString());
		}

		if (mensagemResposta != null) {
			if (!mensagemResposta.isOcorreuErro()) {
				transacao = mensagemResposta.getTransacaoBuscada();

			} else {
				// An error reply is mapped back by exception class name: the full name of
				// ExcecaoObjetoInexistente is thrown again as that type, and any other name
				// becomes ExcecaoNaoLocal with the reply code and complement. An error reply
				// without a report falls through with a null transaction.
				InformeExcecao informe = mensagemResposta
						.getExcecaoOcorrida();
				if (informe != null) {
					String nomeExcecao = informe.getNomeExcecao();
					if (nomeExcecao
							.equals("com.fensaro.services.exceptions.ExcecaoObjetoInexistente")) {
						throw new ExcecaoObjetoInexistente();
					} else {
						throw new ExcecaoNaoLocal(null, informe
								.getCodigoMensagem(), informe.getComplemento(),
								"");
					}
				}
			}
		}

		CSIDebug
				.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: buscaTransacaoRemota :: Setou a transacao na CMOS -> "
						+ transacao.getChaveString());
		cmos.setTransacaoFluxo(transacao);
		return transacao;
	}
	
	/**
	 * Reads the transaction by key inside a database transaction and commits before returning. A
	 * not-found error is rethrown as is, which lets buscaTransacaoLocalRemota fall back to the
	 * remote lookup. ExcecaoLocal becomes ExcecaoNaoLocal, and every handled error rolls back
	 * first, ignoring rollback errors.
	 */
	protected Transacao buscaTransacaoLocal(Componente componente,
			ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente,
			ExcecaoNaoLocal {

		ConcentradorCadastrosComponente concentrador = componente
				.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try {
			cadBanco = componente.getConcentradorCadastros()
					.getCadastroBancoTransacoes();
			
			cadBanco.beginTransaction(6);
			
			TLog tlog = concentrador.getCadastroTransacoes();
			CSIDebug
					.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: buscaTransacaoLocal -> tlog.busca()");
			transacao = tlog.busca(chavetransacao);
		
			CSIDebug
			.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();
			
			CSIDebug
					.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: buscaTransacaoLocal -> this.setTransacao() [1]");
			
			CSIDebug
					.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: buscaTransacaoLocal -> this.setTransacao() [2]");
			return transacao;

		} catch (ExcecaoObjetoInexistente e) {
			// The stack trace is printed one line per entry before the rollback.
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for(int i=0;i<stackTrace.length;i++) {
				CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: buscaTransacaoLocal -> StackTrace -> "+stackTrace[i]);
			}
			
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug
					.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - "
							+ chavetransacao.toString() + " nao existe");
			throw e;
		} catch (ExcecaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug
					.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
			CSIDebug
					.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		} 
		
	}
	
	/**
	 * Fills the request for one item from CMOS customer data, the guarantee item, the receipts,
	 * the order, the looked-up transaction and the fiscal printer state. Absent values are
	 * replaced by local defaults. It returns the same message object, or null when the
	 * emulated-fiscal path cannot get any NFC-e number; processa does not use the return value.
	 */
	private Mensagem063 preencherMensagem063(Componente componente,GerenciadorCMOS cmos,
			DadosGarantiaComplementar dadosGarantiaComplementar,Transacao transacao,Mensagem063 mensagem063) throws IOException {
		String codigoDocumento = "00";
		String numeroDocumento = "00000000000000000000";
		String ufDocumento = "00";
		
		DadosClienteProdutoFinanceiro dados = (DadosClienteProdutoFinanceiro) cmos
			.getDadosClienteProdutoFinanceiro();
	
		// Entry type: mode "0" gives "X", any other mode gives "D".
		String tipoEntrada = "D";
		if ("0".equals(cmos.getModoIdentificacaoCliente())) {
			tipoEntrada = "X";
		}
		
		mensagem063.setTipoEntrada(tipoEntrada);
		CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro::Tipo de Entrada = " + tipoEntrada);
			
		// Read through the PFIN getter, unlike the mode used for the entry type above. It is
		// dereferenced below, so it must not be null.
		String modoIdCliente = cmos.getModoIdentificacaoClientePFIN();
		
		// PROCESSA DADOS DE IDENTIFICAÇÃO DO CLIENTE
		
		String digitoCartao = "0";
		// && binds tighter than ||, so the test reads (customer data present with a non-empty
		// digit and mode "0" or "5") or mode "9". In mode "9" the digit is taken without the
		// checks on the customer data.
		if (dados != null && dados.getDigitoCartao() != null && !dados.getDigitoCartao().equals("") &&  (modoIdCliente.equalsIgnoreCase("0") ||
		                                                                                      modoIdCliente.equalsIgnoreCase("5")) || modoIdCliente.equals("9")) {
			digitoCartao = dados.getDigitoCartao();
			
		} 
		
		// In modes "0", "5" and "9" the card code comes from the customer data. Without one, and
		// when the card is not flagged as bandeirado, the customer identification is completed
		// with zeros to 14 characters and split: its last character is the digit and the rest the
		// code, so "12345678901234" gives code "1234567890123" and digit "4".
		String codigoCartao = "0000000000000";
		if (modoIdCliente.equalsIgnoreCase("0") || modoIdCliente.equalsIgnoreCase("5") || modoIdCliente.equals("9")) {
			if (dados != null && dados.getCodCartao() != null && !dados.getCodCartao().equals("")) {
				codigoCartao = dados.getCodCartao();
			}else if (cmos.getIdentificacaoCliente() != null && !cmos.getFlagBandeirado()) {
				String temp = StringUtil.completeStringZERO(cmos.getIdentificacaoCliente(), 14);
				CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro:: cmos.getIdentificacaoCliente()= " + temp);
				codigoCartao = temp.substring(0, temp.length() - 1);
				digitoCartao = temp.substring(temp.length() - 1);
			}

		}
		
		mensagem063.setCodigoCartao(codigoCartao);
		CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro::Codigo Cartao = " + codigoCartao);
		mensagem063.setDigitoCartao(digitoCartao);
		CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro::Digito Cartao = " + digitoCartao);

		// When CMOS holds a bandeirado card code, the message receives this local default string,
		// not the code from CMOS. With no code in CMOS the setter is not called.
		String codigoCartaoBandeirado = "0000000000000000000";
		if (cmos.getDadosClienteProdutoFinanceiro().getCodigoCartaoBand()  != null && !cmos.getDadosClienteProdutoFinanceiro().getCodigoCartaoBand().equals("")) {
			mensagem063.setCodigoCartaoBandeirado(codigoCartaoBandeirado);
		}
	
		// Modes other than "0" and "5" send a document instead of a card: "3" becomes "02", "4"
		// becomes "08", "2" becomes "01", and anything else "00". The number is the customer
		// identification with spaces removed, passed through zerosEsquerda, then completed with
		// '0' to 11 characters for "3" or 14 for "4".
		if(!modoIdCliente.equalsIgnoreCase("0") && !modoIdCliente.equalsIgnoreCase("5")) {
			codigoDocumento = modoIdCliente;
			int pos = -1;
			
			if (codigoDocumento.equalsIgnoreCase("3")) {
				mensagem063.setCodigoDocumento("02");
			}else if (codigoDocumento.equalsIgnoreCase("4")) {
				mensagem063.setCodigoDocumento("08");
			}else if (codigoDocumento.equalsIgnoreCase("2")) {
				mensagem063.setCodigoDocumento("01");
			}else{
				mensagem063.setCodigoDocumento("00");
			}
			
			numeroDocumento = cmos.getIdentificacaoCliente();
			if (pos != -1)
				numeroDocumento = numeroDocumento.substring(0, pos);

			// Ver espacos em branco.

			numeroDocumento = StringUtil.removeChar(numeroDocumento,' ');
			numeroDocumento = StringUtil.zerosEsquerda(numeroDocumento);

			if (codigoDocumento.equalsIgnoreCase("3"))
				numeroDocumento = StringUtil.completaString(numeroDocumento,
						11, '0', true);
			else if (codigoDocumento.equalsIgnoreCase("4"))
				numeroDocumento = StringUtil.completaString(numeroDocumento,
						14, '0', true);
			

			mensagem063.setNumeroDocumento(numeroDocumento);

			
		} else {	
			// Modes "0" and "5" send the default document code and number together with the card.
			mensagem063.setCodigoDocumento(codigoDocumento);
			mensagem063.setNumeroDocumento(numeroDocumento);
			
		}	
		
		mensagem063.setUfDocumento(ufDocumento);
		
		DadosClienteProdutoFinanceiro dadosClienteCrediario = (DadosClienteProdutoFinanceiro) cmos.getDadosClienteProdutoFinanceiro();
		String nomeCliente = " ";
	
		// The name comes from the CMOS customer data first. Failing that, it comes from CMOS
		// itself, but only when the next state is VENDA_PRODUTO_FINANCEIRO and no operation type
		// is set; otherwise a single space is sent.
		if (dadosClienteCrediario.getNomeCliente() != null) {
			nomeCliente = dadosClienteCrediario.getNomeCliente();
			mensagem063.setNomeCliente(nomeCliente);
		}else if(cmos.getNomeCliente() != null && cmos.getProximoEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO") &&  cmos.getTipoDeOperacao() ==  null) {
			nomeCliente = cmos.getNomeCliente();
			mensagem063.setNomeCliente(nomeCliente);
			
		}else{
			mensagem063.setNomeCliente(nomeCliente);
		}
		
		String sexo = " ";
		
		if (dadosClienteCrediario.getSexo() != null) {
			sexo = dadosClienteCrediario.getSexo();
			mensagem063.setSexo(sexo);
		}else{
			mensagem063.setSexo(sexo);
		}
		
		if (dadosClienteCrediario != null && dadosClienteCrediario.getDataNascimento() != null) {
			mensagem063.setDataNascimento(dadosClienteCrediario
					.getDataNascimento());
		}else {
			mensagem063.setDataNascimento(null);
		}
		
		String tipoLogradouro = "";
		
		// Without a street type, the first word of the full address is used. An address with no
		// space makes indexOf return -1, substring throws, and the catch sends "".
		try{
			if (dadosClienteCrediario.getTipoLogradouro() != null && 
			!dadosClienteCrediario.getTipoLogradouro().trim().equals("")) {
				tipoLogradouro = dadosClienteCrediario.getTipoLogradouro();
				mensagem063.setTipoLogradouro(tipoLogradouro);
			}else if (dadosClienteCrediario.getEndereco() != null && !dadosClienteCrediario.getEndereco().trim().equals("")) {
				tipoLogradouro = dadosClienteCrediario.getEndereco().substring(0, dadosClienteCrediario.getEndereco().indexOf(" "));
				mensagem063.setTipoLogradouro(tipoLogradouro);
			}else {
				mensagem063.setTipoLogradouro(tipoLogradouro);
			}
		}catch(Exception e){
			CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: enviaMensagemConsultaALTSA :: ERRO ::" +
					"Deu erro para resgatar o tipo de logradouro");
			mensagem063.setTipoLogradouro(tipoLogradouro);
		}
		
		String nomeLogradouro = "";
		
		// Without a street name, everything after the first space is used, so "RUA DAS FLORES"
		// gives "DAS FLORES". With no space, indexOf gives -1, plus 1 gives 0, and "CENTRO" is
		// sent whole.
		try{
			if (dadosClienteCrediario.getLogradouro() != null && 
			!dadosClienteCrediario.getLogradouro().trim().equals("")){
				nomeLogradouro = dadosClienteCrediario.getLogradouro();
				mensagem063.setNomeLogradouro(nomeLogradouro);
			}else if (dadosClienteCrediario.getEndereco() != null && !dadosClienteCrediario.getEndereco().trim().equals("")){
				nomeLogradouro = dadosClienteCrediario.getEndereco().substring(dadosClienteCrediario.getEndereco().indexOf(" ") + 1);
				mensagem063.setNomeLogradouro(nomeLogradouro);
			}else {
				mensagem063.setNomeLogradouro(nomeLogradouro);
			}
		}catch(Exception e){
			CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: enviaMensagemConsultaALTSA :: ERRO ::" +
					"Deu erro para resgatar o logradouro");
			mensagem063.setNomeLogradouro(nomeLogradouro);
		}
		
		// Numeric fields go out through String.valueOf, so a house number of 0 is sent as "0".
		String numeroLogradouro = String.valueOf(dadosClienteCrediario.getNumeroLogradouro());
		mensagem063.setNumeroLogradouro(numeroLogradouro);
		
		String complemento = "";
		if (dadosClienteCrediario.getComplemento() != null) {
			complemento = dadosClienteCrediario.getComplemento();
			mensagem063.setComplemento(complemento);
		}else{
			mensagem063.setComplemento(complemento);
		}
		
		String cep = "0";
		if (dadosClienteCrediario.getCep() != null) {
			cep = dadosClienteCrediario.getCep();
			mensagem063.setCep(cep);
		}else{
			mensagem063.setCep(cep);
		}
		
		String bairro = "";
		if (dadosClienteCrediario.getBairro() != null) {
			bairro = dadosClienteCrediario.getBairro();
			mensagem063.setBairro(bairro);
		}else{
			mensagem063.setBairro(bairro);
		}
		
		String municipio = "";
		if (dadosClienteCrediario.getCidade() != null) {
			municipio = dadosClienteCrediario.getCidade();
			mensagem063.setMunicipio(municipio);
		}else{
			mensagem063.setMunicipio(municipio);
		}
		
		String ufEndereco = "";
		if (dadosClienteCrediario.getUfEnd() != null) {
			ufEndereco = dadosClienteCrediario.getUfEnd();
			mensagem063.setUf(ufEndereco);
		}else{
			mensagem063.setUf(ufEndereco);
		}
		
		String ddd = String.valueOf(dadosClienteCrediario.getNumeroDDD());
		mensagem063.setDdd(ddd);
		
		String numeroTelefone = String.valueOf(dadosClienteCrediario.getNumeroTelefone());
		mensagem063.setNumeroTelefone(numeroTelefone);
		
		String email = "";
		if (dadosClienteCrediario.getEmail() != null) {
			email = dadosClienteCrediario.getEmail();
			mensagem063.setEmail(email);
		}else{
			mensagem063.setEmail(email);
		}
		
		// The vendor code comes from the guarantee item; "0" is sent when it is null.
		String chapaVendedor = "0";
		// Get Codigo Vendedor
		if (dadosGarantiaComplementar.getCodigoVendedor() != null) {
			chapaVendedor = dadosGarantiaComplementar.getCodigoVendedor();
			mensagem063.setChapaVendedor(chapaVendedor);
		}else{
			mensagem063.setChapaVendedor(chapaVendedor);
		}
		
		// Defaults for the sale fields. Only an extensible guarantee overwrites the description,
		// contract number, fiscal document number, fiscal document type and item number below.
		String descricaoArtigo = "";
		String numContratoVenda = StringUtil.completeStringZERO("", 9);
		String numeroDocumentoFiscal = "";
		String numeroSerie = "";
		String tipoDocumentoFiscal = "0";
		String numItemDocumentoFiscal = "00";
		String dataVendaArtigo = "00000000000000";
		String codigoGrupo = "00000000";
		boolean isVendaAPrazo = false;
		
		GarantiaComplementarExtensivel garantiaComplementarExtensivel = null;
		// Only an extensible guarantee sets the product code and product value. For any other
		// guarantee those two setters are not called.
		if(dadosGarantiaComplementar.getGarantiaComplementar() != null
								&& dadosGarantiaComplementar.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel){
			garantiaComplementarExtensivel = (GarantiaComplementarExtensivel)dadosGarantiaComplementar.getGarantiaComplementar();
			
			String codigoProdutoFinanceiro = String.valueOf(obterCodigoProdutoFinanceiro(garantiaComplementarExtensivel,
							dadosGarantiaComplementar));
			mensagem063.setCodigoProdutoFinanceiro(codigoProdutoFinanceiro);
			
			// Valor do produto Financeiro
			String valorProdutoFinanceiro = "0";
			
			// Items outside the casa list send the guarantee value. Casa items send the casa value
			// kept in CMOS, formatted with other numeroToString arguments.
			if(!ehCasaMobiliada(garantiaComplementarExtensivel.getTipoGarantia())){
				valorProdutoFinanceiro = StringUtil.numeroToString(garantiaComplementarExtensivel
						.getValorGarantia(), 2, 0, "", "", true);
				mensagem063.setValorProdutoFinanceiro(valorProdutoFinanceiro);
			}else{
				valorProdutoFinanceiro = StringUtil.numeroToString(cmos.getValorCasaMobiliada(), 2, 10, "", "", true);
				mensagem063.setValorProdutoFinanceiro(valorProdutoFinanceiro);
			}
			
			// Descrição do Artigo
			
			descricaoArtigo = dadosGarantiaComplementar
							.getDescricaoProduto();
			
			// Numero Contrato Venda
			if (dadosGarantiaComplementar.getNumeroDocumento() != null)
				numContratoVenda = StringUtil.completeStringZERO(
						dadosGarantiaComplementar.getNumeroDocumento(), 9);
			
			// The coupon number completed with zeros to nine characters. The emulated-fiscal
			// branch further down can replace it with the next NFC-e number.
			numeroDocumentoFiscal = StringUtil.completeStringZERO(String.valueOf(dadosGarantiaComplementar.getNumeroCupom()), 9);
			tipoDocumentoFiscal = dadosGarantiaComplementar.getTipoVendaFinanciada();
			
			String nsuItem = dadosGarantiaComplementar.getNsuItem();
			
			// An empty item NSU, or the value "-1", is sent as item "0".
			if( nsuItem != null && !nsuItem.equals("") && !nsuItem.equals("-1")){
				
				numItemDocumentoFiscal = String.valueOf(nsuItem);
			}else{
				numItemDocumentoFiscal = "0";
			}
				
		}
		
		String valorIOF = "0";
		mensagem063.setValorIOF(valorIOF);
		
		// The store of the sale and the assigned store both receive the configured store code.
		String codigoLojaVenda = componente.getConfiguracao().getCodigoLoja();
		mensagem063.setCodigoLojaVenda(codigoLojaVenda);
		String codigoLojaAtribuida = componente.getConfiguracao().getCodigoLoja();
		mensagem063.setCodigoLojaAtribuida(codigoLojaAtribuida);
		
		String numContratoVendaCupomFiscal = "0";
		
		// Pegando o numero de recebimentos
		int qtdRecebimento = cmos.getNumRecebimento();
		Recebimento recebimento = null;
			
		// Receipts are indexed from 1. The loop stops at the first receipt that yields a contract
		// number. If none does, the field ends as "" taken from the last receipt, and with no
		// receipts it stays "0".
		if (qtdRecebimento > 0) {
			for(int count = 1; count <= qtdRecebimento; count++){
				recebimento = cmos.getRecebimento(count);
				String numeroContrato = obterNumeroDocumentoVenda(recebimento);
				isVendaAPrazo = (!numeroContrato.equals(""));
				numContratoVendaCupomFiscal = numeroContrato;
				if(isVendaAPrazo){
					break;
				}
			}
		}
			
	
		mensagem063.setNumeroContrato(numContratoVendaCupomFiscal);
		
		String numPedido = "0000000000";
		String numItemPedido = "000";
		// The order number comes from the order in CMOS, which also supplies the item NSU as item
		// number, or else from the offline order number. With neither, the default ten zeros are
		// used.
		if (cmos.getPedidoVenda() != null){
			numPedido = String.valueOf(cmos.getPedidoVenda()
					.getNumeroPedido());
			numItemPedido = dadosGarantiaComplementar.getNsuItem();
		} else if (cmos.getNumeroPedidoOff() != null)
			numPedido = cmos.getNumeroPedidoOff();
		
		//Se o numero do pedido for maior que 7 dígitos, a mensagem deve ser enviada com 10.
		
		boolean layoutmensagem = false;
		
		// The width is chosen from the length before leading zeros are removed. "12345678" loses
		// its last digit to become "1234567" and is completed to 10 characters. "1234567" becomes
		// "123456" and is completed to 6. The default ten zeros parse to 0, become "", and are
		// completed to 10. Non-numeric text throws NumberFormatException.
		if (numPedido.length() > 7) {
			layoutmensagem = true;
		}
		
		long eliminaZerosEsq = Long.parseLong(numPedido);
		numPedido = Long.toString(eliminaZerosEsq);
		
		if(layoutmensagem) {
			numPedido = numPedido.substring(0, numPedido.length()-1);
			numPedido = StringUtil.completeStringZERO(numPedido,10);
		} else {
			numPedido = numPedido.substring(0, numPedido.length()-1);
			numPedido = StringUtil.completeStringZERO(numPedido,6);
		}
		
		mensagem063.setNumeroPedido(numPedido);
		mensagem063.setNumeroItemPedido(numItemPedido);
		
		// Obtendo codigo automação do produto
		
		String codigoArtigo = String.valueOf(dadosGarantiaComplementar
						.getCodigoAutomacaoProduto());
		// The product automation code is sent through String.valueOf.
		mensagem063.setCodigoArtigo(codigoArtigo);
		
		// Obtendo o valor do Artigo
		String valorArtigo = StringUtil.numeroToString(dadosGarantiaComplementar.getValorProdutoGarantia(),
				2, 0, "", "", true);
		// The item value is formatted with two decimal places.
		mensagem063.setValorArtigo(valorArtigo);
		
		String qtdNumerosSorte = "0000";
		String qtdMesesVigencia = "00";

		// Guarantee types "2" and "3" send zero lucky numbers and the guarantee term in months; a
		// formatting error falls back to the defaults. Other non-casa items send both defaults,
		// casa items take both counts from the CasaMobiliada in CMOS, and a casa item without one
		// gets neither setter.
		if(ehGarantiaComplementar(dadosGarantiaComplementar.getGarantiaComplementar())){
			try {
				mensagem063.setQtdNumerosSorte(qtdNumerosSorte);
			
				qtdMesesVigencia = StringUtil.numeroToString(
						dadosGarantiaComplementar.getGarantiaComplementar().getTempoGarantia(), 0, 0, "", "", true);
				mensagem063.setQtdMesesVigencia(qtdMesesVigencia);
		
			} catch (Exception e) {
				CSIDebug.println(e);
				
				mensagem063.setQtdNumerosSorte(qtdNumerosSorte);
				mensagem063.setQtdMesesVigencia(qtdMesesVigencia);
			}
		}else if(!ehCasaMobiliada(dadosGarantiaComplementar.getGarantiaComplementar().getTipoGarantia())){
			mensagem063.setQtdNumerosSorte(qtdNumerosSorte);
			mensagem063.setQtdMesesVigencia(qtdMesesVigencia);
		}else if(cmos.getCasaMobiliada() != null){
			CasaMobiliada casaMobiliada = cmos.getCasaMobiliada();
			
			qtdNumerosSorte = StringUtil.numeroToString(casaMobiliada.getQtdNumerosDaSorte(), 0, 0, "", "", true);
			mensagem063.setQtdNumerosSorte(qtdNumerosSorte);

			qtdMesesVigencia = StringUtil.numeroToString(casaMobiliada.getQtdMesesVigencia(), 0, 0, "", "", true);
			mensagem063.setQtdMesesVigencia(qtdMesesVigencia);
		}
		
		// The first installment is marked "N" only for types in the CODIGOS_PROTECAO_MAIS list
		// when CMOS says the installment is not to be paid; everything else sends "S".
		String pagtoPrimeiraParcela = "S";
		
		if(ehProtecaoMais(dadosGarantiaComplementar.getGarantiaComplementar().getTipoGarantia()) && 
		   !cmos.getPagarParcSeguroMais()){
			pagtoPrimeiraParcela = "N";
		}
		
		mensagem063.setPagtoPrimeiraParcela(pagtoPrimeiraParcela);

		mensagem063.setDescricaoArtigo(descricaoArtigo);
		
		String descricaoMarcaArtigo = "";
		mensagem063.setDescricaoMarcaArtigo(descricaoMarcaArtigo);

		// Fiscal document type: "1", "2" or "3", or "0" when no state rule matches. The tests are
		// the same in both fiscal modes, but in emulated mode a match also needs the NFC-e number.
		// The Long.parseLong on the guarantee type runs only when the state is DISPONIVEL, so a
		// non-numeric type throws only in that state.
		long numeroNFCe = 0;
		String tipoDocumento = "0";
		if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
			ControladorPerifericos control = componente.getPerifericos();
			
			// Obtendo numero nfce que foi impresso na IF
			try {
				// CMOS is fetched again from the peripherals; if the cast fails, the instance
				// passed in is kept.
				cmos = (GerenciadorCMOS) control.getCmos();
			} catch (ClassCastException e1) {
			}
			numeroNFCe = cmos.getNumeroNFCe();
	
			// An NFC-e number of -1 in CMOS is looked up in the local database first, then asked
			// of the remote service. If both fail, the method returns null. A remote answer of -1
			// is sent as 0.
			if (numeroNFCe == -1) {
				try {
					numeroNFCe = recuperaNumeroNFCeBD(componente);
				} catch (Exception e) {
					CSIDebug
							.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: numeroNFCe não obitido no banco OO. \n"
									+ e);
					MensagemTransacaoVendaNumeroNFCe mensagem = new MensagemTransacaoVendaNumeroNFCe(
							componente.getConfiguracao().getCodigoLoja(),
							componente.getConfiguracao()
									.getNumeroComponente());
					try {
						MensagemRespostaTransacaoVendaNumeroNFCe respostaNumNfce = ((PDV) componente)
								.consultaUltimoNumeroNFCe(mensagem);
						numeroNFCe = respostaNumNfce.getUltimoNumeroNFCe();

						CSIDebug.println("numeroNFCe--> " + numeroNFCe);
					} catch (Exception e1) {
						CSIDebug
								.println("AnalisadorDANFCeEcologica :: solicitaDANFE :: numeroNFCe não obitido no banco relacional. \n"
										+ e1);
						return null;
					}
				}
				if (numeroNFCe == -1) {
					CSIDebug.println("Mesmo depois da consulta numeroNFCe continua -1.");
					numeroNFCe = 0;
				}
			}
			
			// The cash register number read from the printer, completed with zeros to three
			// characters, becomes the series. A read error is logged, and the series stays "".
			try {
				numeroSerie = StringUtil.completeNumberZERO(
						componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCaixa(), 3);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		
			// Sale-type states, or DISPONIVEL with the casa code 1000, send the NFC-e number plus
			// one as a nine-character document number with type "3". With a stored NFC-e number of
			// 4522, the document number is 4523. The other listed states send type "2".
			if (cmos.getEstado() != null
					&& cmos.getEstado().getEstado() != null
					&& ((cmos.getEstado().getEstado().toString().equals("DISPONIVEL") &&
							Long.parseLong(dadosGarantiaComplementar.getGarantiaComplementar().getTipoGarantia()) 
							== CODIGO_CASA_MOBILIADA.longValue()) ||
							cmos.getEstado().getEstado().toString().equals("VENDA") ||
							cmos.getEstado().getEstado().toString().equals("RESGATE_PEDIDO") ||
							cmos.getEstado().getEstado().toString().equals("RESGATE_PEDIDO_SDI") ||
							cmos.getEstado().getEstado().toString().equals("RESGATE_VENDA"))) {
							numeroDocumentoFiscal = StringUtil.completeStringZERO(String.valueOf(++numeroNFCe), 9);
							tipoDocumento = "3";
			} else if (cmos.getEstado() != null
				&& cmos.getEstado().getEstado() != null
				&& (cmos.getEstado().getEstado().toString().equals("DISPONIVEL")
				|| cmos.getEstado().getEstado().toString().equals("VENDA_GARANTIA")
				|| cmos.getEstado().getEstado().toString().equals("VENDA_PRODUTO_FINANCEIRO"))) {
				tipoDocumento = "2";
			}
			
		} else if (cmos.getEstado() != null
				&& cmos.getEstado().getEstado() != null
				&& ((cmos.getEstado().getEstado().toString().equals("DISPONIVEL") &&
						Long.parseLong(dadosGarantiaComplementar.getGarantiaComplementar().getTipoGarantia()) 
						== CODIGO_CASA_MOBILIADA.longValue()) ||
						cmos.getEstado().getEstado().toString().equals("VENDA") ||
						cmos.getEstado().getEstado().toString().equals("RESGATE_PEDIDO") ||
						cmos.getEstado().getEstado().toString().equals("RESGATE_PEDIDO_SDI") ||
						cmos.getEstado().getEstado().toString().equals("RESGATE_VENDA"))) {
			tipoDocumento = "1";
		} else if (cmos.getEstado() != null
			&& cmos.getEstado().getEstado() != null
			&& (cmos.getEstado().getEstado().toString().equals("DISPONIVEL") 
			|| cmos.getEstado().getEstado().toString().equals("VENDA_GARANTIA")
			|| cmos.getEstado().getEstado().toString().equals("VENDA_PRODUTO_FINANCEIRO"))) {
			tipoDocumento = "2";
		}

		mensagem063.setTipoDocumento(tipoDocumento);
		mensagem063.setNumeroDocumentoFiscal(numeroDocumentoFiscal);
		

		mensagem063.setNumeroSerie(numeroSerie);
		mensagem063.setNumItemDocumentoFiscal(numItemDocumentoFiscal);

		// Types listed in CODIGOS_PFIN_GRUPO_FAIXA send the sale date from the transaction, taking
		// the transaction date and time first and the date second, and the group code of an
		// extensible guarantee. Other types send the defaults. An exception sets only the date,
		// and the group setter is not called.
		String constantesPfinUtilizamGrupoFaixa = ParametrosGeraisPDV.getDescricao("CODIGOS_PFIN_GRUPO_FAIXA");

		List colecaoPfinUtilizamGrupoFaixa = Arrays.asList(constantesPfinUtilizamGrupoFaixa.split(","));
		
		try{
			if (colecaoPfinUtilizamGrupoFaixa.contains(dadosGarantiaComplementar.getGarantiaComplementar().getTipoGarantia())){
				if (transacao instanceof TransVendaComPedidoExtensivel) {
					if (((TransVendaComPedidoExtensivel) transacao).getDataHoraTransacao()  != null)
						dataVendaArtigo = ((TransVendaComPedidoExtensivel) transacao).getDataHoraTransacao();
					else if (transacao.getData() != null) {
						dataVendaArtigo = transacao.getData().toString();
					}
				}
					
				if (dadosGarantiaComplementar.getGarantiaComplementar() instanceof GarantiaComplementarExtensivel){
					codigoGrupo = String.valueOf(((GarantiaComplementarExtensivel)dadosGarantiaComplementar.getGarantiaComplementar()).getCodigoGrupo());
				}
				mensagem063.setDataVendaArtigo(dataVendaArtigo);
				mensagem063.setCodigoGrupo(codigoGrupo);
			}else{
				mensagem063.setDataVendaArtigo(dataVendaArtigo);
				mensagem063.setCodigoGrupo(codigoGrupo);
			}
		}catch(Exception e){
			CSIDebug.println("MicEnviaAutorizacaoVendaProdutoFinanceiro :: erro na busca de dataHoa Transacao");
			mensagem063.setDataVendaArtigo(dataVendaArtigo);
		}
		
		// Checked in this order: VENDA, then RECEBIMENTO, then the two standalone operation types,
		// then VENDA_GARANTIA with a non-fiscal coupon, then DISPONIVEL. The first match wins, and
		// no match sends "". The CMOS state is dereferenced here without the null checks used
		// above.
		String situacaoPDV = "";
		if(cmos.getEstado().getEstado().equals("VENDA"))  {
			situacaoPDV = SITUACAO_PDV_VENDA;
			
		}else if(cmos.getEstado().getEstado().equals("RECEBIMENTO")) {
			situacaoPDV = SITUACAO_PDV_RECEBIMENTO;
			
		}else if(cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA") ||
											  		  cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO"))) {
			situacaoPDV = SITUACAO_PDV_AVULSA;
			
		}else if(cmos.getEstado().getEstado().equals("VENDA_GARANTIA") && cmos.getTipoDeOperacao() != null && 
			 	 cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL")) {
			situacaoPDV = SITUACAO_PDV_AVULSA;
		}else if (cmos.getEstado().getEstado().equals("DISPONIVEL")){
			situacaoPDV = "V";
		}

		mensagem063.setSituacaoPDV(situacaoPDV);
		
		return mensagem063;
	}
	

}
