/*
 * Reprints the pincode coupon of a sale when the operator option read from the CMOS is 5; any
 * other option returns 0 so the macro-operation moves to the vale troca path. A transaction key
 * comes from AnalisadorCampanhas and the sale is first looked up locally. When it is missing, a
 * synchronous request to the upload service returns campaign codes, triggered campaigns and
 * pincode objects. When it is present, its type 13 campaign objects with pincode items are
 * collected instead. Either way, AnalisadorCampanhas builds the print lines and prints them, and
 * operator messages go through tratarErro. Results: 2 when the component or CMOS has the wrong
 * type, otherwise 1 on the pincode path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.campanhaAleatoria.MensagemRequisicaoCampanhaPincode;
import com.fensaro.info.mensagens.campanhaAleatoria.MensagemRespostaCampanhaPincode;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implementa microoperacao REIMPRESSAO DE PINCODE.
 * 
 */
public class MicReimpressaoPincode extends MicroOperacao {

	/**
	 * Option value returned by cmos.getOpcao() that selects the pincode path; every other value is
	 * treated as the vale troca choice.
	 */
	public static final int REIMPRESSAO_PINCODE = 5;

	/**
	 * Message key handed to tratarErro, which resolves it through MensagensPDV; shown when the
	 * remote reply carries no campaign codes.
	 */
	public static final String CHAVE_CUPOM_INEXISTENTE = "PDV833";

	/**
	 * Shown when sending the request fails or times out; TRANSACAO_CANCELADA is shown for a local
	 * sale whose status is cancelled, NAO_EXISTE_PINCODE when nothing could be printed.
	 */
	public static final String PDV_OFFLINE = "PDV1151";
	public static final String TRANSACAO_CANCELADA = "PDV568";
	public static final String NAO_EXISTE_PINCODE = "MSG_IMPRIME_PINCODE_03";

	/**
	 * Criacao de um objeto MicReimpressaoPincode.
	 */
	public MicReimpressaoPincode() {
		super();
	}

	/**
	 * Implementa processa() para Macro-Operacao REIMPRESSAO DE PINCODE.<br>
	 * 
	 * @param parComp
	 *            componente que executa a micro-operacao
	 * @param parEvento
	 *            evento de transicao relativo a micro-operacao
	 * @param parPMOp
	 *            parametros relativos a micro-operacao
	 * @return indica evento seguinte a ser sinalizado a macro-operacao
	 * @see Componente
	 * @see GerenciadorCMOS
	 */
	public final int processa(final Componente parComp,
			final EventoTransicaoEstado parEvento,
			final ParametroMacroOperacao parPMOp) throws ExcecaoNaoLocal {

		// The peripheral controller supplies the printer here and the operator display used by
		// tratarErro.
		ControladorPerifericos control = parComp.getPerifericos();
		GerenciadorCMOS cmos = null;
		PDV pdv = null;

		trace("processa() :: INICIO");

		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Maximum characters per printed line, passed to the line builder so the coupon text fits
		// the printer.
		int TamanhoLinha = imp.getTamanhoMaximoLinhaTexto();

		ParametrosInternacionalizacao inter = parComp.getConfiguracao()
				.getParametroInternacionalizacao();

		// Both casts sit in one try, so a wrong component type or a wrong CMOS type is reported
		// the same way.
		try {
			pdv = (PDV) parComp;

			cmos = (GerenciadorCMOS) control.getCmos();

		} catch (ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inv\u00e1lido",
							new ExcecaoObjetoInvalido(), parComp
									.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							parComp.getNumeroTransacao(),
							parComp.getConfiguracao().getNumeroComponente(),
							parComp.getConfiguracao().getCodigoLoja());
			// The error is recorded with code ERRO18, and 2 is returned before any printing
			// starts.
			parComp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		int escolha = cmos.getOpcao();

		// Se o operador escolheu REISMPRIMIR PINCODE
		if (escolha == REIMPRESSAO_PINCODE) {

			trace("processa :: ESCOLHEU REIPRIMIR PINCODE");

			// A null key skips every branch and ends at the final return 1, without any operator
			// message.
			ChaveTransacao chaveTransacao = AnalisadorCampanhas
					.recuperaDadosCampanhaPincode(pdv, control);

			if (chaveTransacao != null) {

				// A null result means the sale is not in the local base, so the data must be
				// requested from the remote service.
				Transacao transacao = AnalisadorCampanhas.buscaTransacao(
						parComp, chaveTransacao);

				// Se a transacao nao existe na base DOO
				if (transacao == null) {

					trace("processa :: TRANSACAO NAO ENCONTRADA NA BASE OO");

					String loja = chaveTransacao.getCodigoLoja();
					Data dataMov = chaveTransacao.getData();
					// The PDV code is parsed as an int; a non-numeric code throws
					// NumberFormatException, which is only logged below and leads to return 1 with
					// no message.
					int numComponente = Integer.parseInt(chaveTransacao
							.getCodigoPdv());
					int nsu = chaveTransacao.getNumero();

					try {
						MensagemRequisicaoCampanhaPincode mensagemRequisicao = new MensagemRequisicaoCampanhaPincode(
								loja, dataMov, numComponente, nsu);

						// Host and port are read from ParametrosUploadTransacao, and the timeout
						// passed to the send is parsed from its TIMEOUT_TX_TROCA entry as a long.
						Servico servico = new Servico(new Host(
								ParametrosUploadTransacao.getDescricao("IP")),
								ParametrosUploadTransacao
										.getDescricao("PORTA"));

						MensagemRespostaCampanhaPincode mensagemResposta = (MensagemRespostaCampanhaPincode) SyncEnviaMensagem
								.enviaMensagemImediata(mensagemRequisicao,
										servico,
										Long
												.parseLong(ParametrosUploadTransacao
														.getDescricao("TIMEOUT_TX_TROCA")));

						// A null reply ends the operation with 1 and shows nothing to the
						// operator.
						if (mensagemResposta == null)
							return 1;

						// The three collections are linked by campaign code: the code list drives
						// the loop, and the two maps hold the extensible campaign and its pincode
						// object for each code.
						ArrayList listaCodigosCampanhas = mensagemResposta
								.getCodigosCampanhas();

						HashMap listaCampanhasAcionadas = mensagemResposta
								.getListaCampanhasAcionadas();

						HashMap listaPincodesCampanha = mensagemResposta
								.getListaPincodes();

						// A null or empty code list means the remote side knows no campaign for
						// this coupon key.
						if (listaCodigosCampanhas != null
								&& !listaCodigosCampanhas.isEmpty()) {

							// Set once any campaign prints; each matching code prints its own
							// coupon, so one sale can produce several coupons.
							boolean achou = false;

							Iterator iterator = listaCodigosCampanhas
									.iterator();

							while (iterator.hasNext()) {
								String codigoCampanha = (String) iterator
										.next();

								trace("processa :: CODIGO DA CAMPANHA ="
										+ codigoCampanha);

								// Se a mensagem de resposta contem campanha
								// extensivel
								if (listaCampanhasAcionadas
										.containsKey(codigoCampanha)) {

									// A code is printed only if it appears in both maps and its
									// pincode object holds a non-empty pincode list; any other
									// code is skipped silently.
									CampanhaExtensivel campExt = (CampanhaExtensivel) listaCampanhasAcionadas
											.get(codigoCampanha);

									if (listaPincodesCampanha
											.containsKey(codigoCampanha)) {

										ObjetoCampanha objetoCampanha = (ObjetoCampanha) listaPincodesCampanha
												.get(codigoCampanha);

										if (objetoCampanha != null) {

											CSIVector pincodes = objetoCampanha
													.getItemCampanhaPincode();

											if (pincodes != null
													&& !pincodes.isEmpty()) {

												// The line builder takes a collection of campaign
												// objects, so the single object for this code is
												// wrapped in a new Vector.
												Vector objetosCampanhasTipo13 = new Vector();

												objetosCampanhasTipo13
														.add(objetoCampanha);

												// The flag is true when the printer is not in
												// emulated fiscal mode, and false when it is.
												boolean isImpressoraFiscal = false;

												if (!parComp
														.getPerifericos()
														.getGerenciadorImpressora()
														.isModoFiscalEmulada()) {
													isImpressoraFiscal = true;
												}

												ArrayList linhasComprovante = AnalisadorCampanhas
														.criaLinhasImpressaoCompreConcorra(
																inter,
																TamanhoLinha,
																objetosCampanhasTipo13,
																cmos,
																campExt,
																true,
																isImpressoraFiscal);

												// Montar o cupom a partir da
												// lista de linhas
												if (linhasComprovante != null
														&& !linhasComprovante
																.isEmpty()) {
													trace("processa :: ### INICIA A IMPRESSAO ###");

													AnalisadorCampanhas
															.imprimirCupomPincode(
																	parComp,
																	linhasComprovante,
																	imp,
																	parEvento,
																	parPMOp,
																	cmos);

													trace("processa :: ### FINALIZA A IMPRESSAO ###");

													achou = true;
												}
											}
										}
									}
								}
							}
							// Reached after scanning every code; if none passed all checks, the
							// operator is told no pincode exists.
							if (!achou) {
								tratarErro(parComp, control,
										MicReimpressaoPincode.NAO_EXISTE_PINCODE);
							}

							return 1;
						} else {

							tratarErro(parComp, control,
									MicReimpressaoPincode.CHAVE_CUPOM_INEXISTENTE);

							return 1;
						}
					} catch (ExcecaoDadoInvalido e) {
						e.printStackTrace();
					} catch (ExcecaoParametroInvalido e) {
						e.printStackTrace();
					} catch (ExcecaoErroEnvioMensagem e) {
						e.printStackTrace();
						tratarErro(parComp, control,
								MicReimpressaoPincode.PDV_OFFLINE);
						return 1;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (ExcecaoObjetoInexistente e) {
						e.printStackTrace();
					} catch (TimeoutException e) {
						e.printStackTrace();
						tratarErro(parComp, control,
								MicReimpressaoPincode.PDV_OFFLINE);
						return 1;
					}
				}
				// Se a transacao existe na base OO
				else {
					trace("processa :: TRANSACAO ENCONTRADA NA BASE OO");

					// A local transaction of any other type skips printing and ends at the final
					// return 1 without a message.
					if (transacao instanceof TransVendaComPedidoExtensivel) {

						TransVendaComPedidoExtensivel transVenda = (TransVendaComPedidoExtensivel) transacao;

						String status = transVenda.getStatus();

						if (status.equalsIgnoreCase("cancelada")) {
							tratarErro(parComp, control,
									MicReimpressaoPincode.TRANSACAO_CANCELADA);
							return 1;
						}

						CSIVector objetosCampanhasTransacao = null;

						// Any exception here is discarded, leaving the vector null, which ends the
						// operation with 1.
						try {
							objetosCampanhasTransacao = transVenda
									.getCampanhasUtilizadas();
						} catch (Exception e) {

						}

						// Se o vetor de campanhas for nulo
						if (objetosCampanhasTransacao == null) {
							return 1;
						} else {
							// The first vector keeps every qualifying campaign object, and the
							// second keeps each campaign code once. For objects with codes A, A,
							// B, the first holds 3 entries and the second holds [A, B].
							Vector objetosCampanhasTipo13 = new Vector();
							Vector campanhasAcionadasTipo13 = new Vector();

							// Percorrer o vetor de campanhas, pegar apenas as
							// do tipo 13 com pincode fixo
							for (int i = 0; i < objetosCampanhasTransacao
									.size(); i++) {

								ObjetoCampanha objCamp = (ObjetoCampanha) objetosCampanhasTransacao
										.get(i);
								int tipoCampanha = objCamp.getTipoCampanha();
								String codigoCampanha = objCamp
										.getCodigoCampanha();

								// Se a campanha for tipo 13 e possuir pincode
								// fixo
								if (tipoCampanha == 13
										&& objCamp.getItemCampanhaPincode() != null
										&& !objCamp.getItemCampanhaPincode()
												.isEmpty()) {

									objetosCampanhasTipo13.add(objCamp);

									// Deduplicating codes means each campaign is looked up and
									// printed once, even when the sale used it several times.
									if (!campanhasAcionadasTipo13
											.contains(codigoCampanha)) {
										campanhasAcionadasTipo13
												.add(codigoCampanha);
									}
								}
							}

							// Se pelo menos uma campanha tipo 13 com pincode
							// fixo pode ser localizada
							if (campanhasAcionadasTipo13 != null
									&& !campanhasAcionadasTipo13.isEmpty()) {
								trace("processa :: campanhasAcionadas: "
										+ campanhasAcionadasTipo13.size());

								boolean achou = false;
								Iterator iterator = campanhasAcionadasTipo13
										.iterator();

								// Each distinct code is fetched as a type 13 campaign, but the
								// builder receives the full list of type 13 objects of the sale,
								// not only those of that code.
								while (iterator.hasNext()) {

									String codigoCampanha = (String) iterator
											.next();

									ChaveCampanha chaveCampanha = new ChaveCampanha(
											codigoCampanha, 13);

									Campanha campanha = AnalisadorCampanhas
											.buscaCampanha(parComp,
													chaveCampanha);

									// Se a campanha localizada for extensivel
									if (campanha instanceof CampanhaExtensivel) {

										CampanhaExtensivel campExt = (CampanhaExtensivel) campanha;

										if (campExt != null) {

											boolean isImpressoraFiscal = false;

											if (!parComp
													.getPerifericos()
													.getGerenciadorImpressora()
													.isModoFiscalEmulada()) {
												isImpressoraFiscal = true;
											}

											// Monta a lista de linha sa ser
											// impressa
											ArrayList linhasComprovante = AnalisadorCampanhas
													.criaLinhasImpressaoCompreConcorra(
															inter,
															TamanhoLinha,
															objetosCampanhasTipo13,
															cmos,
															campExt, true,
															isImpressoraFiscal);

											// Montar o cupom a partir da lista
											// de linhas
											if (linhasComprovante != null
													&& !linhasComprovante
															.isEmpty()) {
												trace("processa :: ### INICIA A IMPRESSAO ###");

												AnalisadorCampanhas
														.imprimirCupomPincode(
																parComp,
																linhasComprovante,
																imp,
																parEvento,
																parPMOp,
																cmos);

												trace("processa :: ### FINALIZA A IMPRESSAO ###");
												achou = true;
											}
										}
									}
								}
								if (!achou) {
									tratarErro(parComp, control,
											MicReimpressaoPincode.NAO_EXISTE_PINCODE);
								}
							} else {
								// The sale has campaign objects, but none is type 13 with pincode
								// items.
								tratarErro(parComp, control,
										MicReimpressaoPincode.NAO_EXISTE_PINCODE);
								trace("processa :: CUPOM NA BASE OO :: ESTA SEM CAMPANHA TIPO 13");
							}
						}
					}

				}
			}

		}
		// Se o operador escolheu REISMPRIMIR VALE TROCA
		else {
			// Returning 0 signals the macro-operation that the operator chose the vale troca
			// reprint instead.
			trace("processa :: ESCOLHEU REIPRIMIR VALE TROCA");
			return 0;
		}

		// Reached after the local-base path, after a null key or a non-sale transaction, and after
		// the exceptions that are only logged.
		return 1;
	}

	/**
	 * Metodo que exibe trace.
	 * 
	 * @param pTrace
	 *            String
	 */
	private static void trace(final String pTrace) {
		// Every trace line is prefixed with the class name, so this micro-operation's lines can be
		// told apart in the shared debug output.
		CSIDebug.println("MicReimpressaoPincode :: " + pTrace);
	}

	/**
	 * Shows the resolved message and blocks until the operator confirms. A display or keyboard
	 * failure is recorded as a peripheral error with code ERRO9, and the caller's return value is
	 * never changed.
	 */
	private void tratarErro(final Componente parComp,
			final ControladorPerifericos parControl, final String parMsgOperador) {
		try {

			// Exibe a mensagem ao operador e aguarda confirmacao
			parControl.esperaVolta(MensagensPDV
					.getDescricao(parMsgOperador), "", "");

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display ou Teclado",
							e, parComp.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(parComp), parComp
									.getConfiguracao().getNumeroComponente(),
							parComp.getConfiguracao().getCodigoLoja());
			parComp.trataExcecaoMic(transacaoErroUm, "ERRO9");
		}
	}

}
