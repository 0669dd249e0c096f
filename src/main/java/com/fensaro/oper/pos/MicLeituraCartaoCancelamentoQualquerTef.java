/*
 * Handles reading the card for a card-payment cancellation on a point-of-sale terminal, taking it
 * either from a swipe or from the operator's keyboard. processa takes the peripheral controller
 * and the CMOS manager from the component and stores them in fields, then calls leDadosCartao,
 * which loops until it has a usable value or the operator backs out. A swiped card's flags, type
 * and external number, and the track data, are written to the CMOS. The result is 0 for track data
 * containing '=', 2 for a number without '=', which is flagged as typed, and 1 for cancellation or
 * any error handed to the component. trataErro maps card-reader error codes to operator messages.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicLeituraCartaoCancelamentoQualquerTef extends MicroOperacao {

	/**
	 * Message code for the prompt shown while waiting for a swipe or typed number.
	 */
	private static final String MENSAGEM1 = "TEF01";
	/**
	 * Message code shown when the returned value is rejected and the operator must acknowledge it.
	 */
	private static final String CARTAO_INVALIDO = "PDV198";
	private TransacaoErro transacaoErroGenerico;
	private String codigoMensagemGenerico;
	/**
	 * Set by processa before leDadosCartao runs; receives the card data that later steps read.
	 */
	private GerenciadorCMOS cmos;
	private static final String CODIGO_CLIENTE = "PDV392";

	/**
	 * Peripheral controller taken from the component in processa; leDadosCartao depends on it
	 * being set first.
	 */
	ControladorPerifericos control;

	/**
	 * Returns 0, 1 or 2 as described for the class, looping on retryable reader errors and on
	 * rejected input until one of those results is reached.
	 */
	private int leDadosCartao(Componente componente) {

		boolean leu = false;
		String cartaoRetornado = "";
		String vencimento = "";
		String cliente = "";
		ParamsTransCartao params = null;
		int payMode = 0;
		EventoDispositivoEntrada evento = null;
		String digito = "1";

		//deve forcar a entrada de dados no terminal
		if (digito.equals("1")) {
			// With digito fixed at "1", payMode is 1, so the input mask below is applied and
			// keyboard input is accepted as a card number.
			payMode = 1; 
		} else {
			payMode = 2; 
		}

		try {
			// Without a reader this setup is skipped and input can come only from the keyboard.
			if (control.getLeitorCartao() != null) {

				control.getLeitorCartao().setModalidadePagamento(payMode);
				control.getLeitorCartao().habilita();
				control.getLeitorCartao().desabilitaTrilha(1);
				control.getLeitorCartao().desabilitaTrilha(3);
				control.getLeitorCartao().habilitaTrilha(2);
				// Records in the CMOS that the reader was armed, reading track 2 only.
				cmos.setLeitorCartaoHabilitado(true);

			}

		} catch (ExcecaoLocal e) {
			// Each failure handler builds a peripheral error carrying the macro-operation state,
			// this class name, the transaction number, component number and store code, then hands
			// it to trataExcecaoMic with a code: ERRO6 for the reader, ERRO9 for display or
			// keyboard, ERRO3 for the CMOS. The method then returns 1.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no leitor de cartao", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO6");
			return 1;

		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no leitor de cartao", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO6");
			return 1;

		}

		while (true) {

			try {
				String mascara = "";
				if (payMode == 1) {
					// Mask for the typed field, used only in payMode 1.
					mascara = "ZZZZZZZZZZZZZZZZZZZ";
				}
				
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1),
					mascara,
					new String[] { "ENTRA", "VOLTA"});

				// Blocks until one of the requested sources produces an event; the branches below
				// treat it as either a card-reader event or a keyboard event.
				evento = (EventoDispositivoEntrada) control.leDados(new long[] { 1L, 8L });

			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display ou Teclado", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 1;

			}

			if (evento instanceof EventoLeitorCartao) {

				EventoLeitorCartao ev = (EventoLeitorCartao) evento;

				if (ev.getCartaoComErro()) {
					CSIDebug
							.println("MicLeituraCartaoCancelamentoTEF :: Leitura do Cartao com erro.");
					try {

						if (control.getLeitorCartao() != null) {

							// The reader is disabled before any message is shown, so no swipe is
							// taken while the operator reads it.
							control.getLeitorCartao().desabilita();

							// se o cartao esta na lista negra
							if (ev.getErroCodigo().equals("PER769")) {

								try {
									control.esperaVolta(MensagensPDV.getDescricao("PDV422"), "", "");
								} catch (ExcecaoNaoLocal e) {
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
											.getTransacao("Erro ocorrido no Display ou Teclado", e,
													componente.getEstadoMacroOperacao(),
													new String[] { this.getClass().getName() },
													componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
										            componente.getConfiguracao().getCodigoLoja());

									componente.trataExcecaoMic(transacaoErro, "ERRO9");

								}

								
								// A card with error PER769 ends the operation with 1 even after a
								// successful acknowledgement; it is not retried.
								return 1;

							}

							// avisa qual foi o erro no display do operador
							try {
								// Any other reader error is shown through trataErro and, once
								// acknowledged, the reader is re-armed and the loop retries.
								control.esperaVolta(trataErro(ev.getErroCodigo()), "", "");
							} catch (ExcecaoNaoLocal e) {

								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

								componente.trataExcecaoMic(transacaoErro, "ERRO9");

								return 1;

							}

							// habilita as trilhas novamente
							control.getLeitorCartao().setModalidadePagamento(payMode);

							control.getLeitorCartao().habilita();
							// On this retry path tracks 1 and 2 are enabled, unlike the initial
							// setup, which enables track 2 only.
							control.getLeitorCartao().habilitaTrilha(1);
							control.getLeitorCartao().habilitaTrilha(2);
							control.getLeitorCartao().desabilitaTrilha(3);

						}

						continue;

					} catch (ExcecaoPerifericos e) {
						// caso nao possuir leitor de cartao
						if (e.getCodigo().equals("PER86")) {
							try {
								control.getLeitorCartao().desabilita();
								continue;
							} catch (ExcecaoPerifericos ep) {
								continue;
							}

						}
						EventoTeclado eventoTeclado = null;
						try {

							control.limpaDisplay("Operador");
							// For other reader errors the operator chooses between ENTRA, which
							// retries, and any other finishing key, which returns 1.
							control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "",
										new String[] { "ENTRA", "VOLTA"});

							eventoTeclado = (EventoTeclado) control
									.leDados(new long[] { 1L });

						} catch (ExcecaoNaoLocal ex) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido no Display ou Teclado", ex,
											componente.getEstadoMacroOperacao(),
											new String[] { this.getClass().getName() },
											componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro, "ERRO9");

							return 1;

						}

						if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA")) {
							continue;
						}

						return 1;

					} catch (ExcecaoInteiroInvalido e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido no leitor de cartao", e,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao()
												.getNumeroComponente(),
										componente.getConfiguracao()
												.getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO6");
						return 1;

					}

				} else {

					try {
						// A good swipe stores the event's flags, card type and external number
						// before the track 2 data is checked below.
						cmos.setWflags(ev.getFlags());
						cmos.setTipoCartao(ev.getTipoCartao());
						cmos.setNumeroCartaoExterno(ev.getNumeroExternoCartao());

					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido na CMOS", e,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO3");
						return 1;

					}

					cartaoRetornado = ev.getTrilha2();
					leu = true;

				}

			} 
			
			else {// entrada pelo teclado

				// Any event that is not from the card reader is cast to a keyboard event.
				EventoTeclado e = (EventoTeclado) evento;
				if (e.getTeclaFinalizadora().equals("VOLTA")) {

					//deve mostrar volta
					try {
						// VOLTA cancels: the operator acknowledges message PDV421 and the method
						// returns 1, even if showing it fails.
						control.esperaVolta(MensagensPDV.getDescricao("PDV421"), "", "");
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido no Display ou Teclado",
										ex, componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9");
					}
					return 1;

				} else {// deve ler dados digitados no terminal

					if (payMode == 1) {
						// Keeps only the characters the operator actually typed, taken from the
						// end of the read string; for example, a read string "0000001234" with 4
						// typed characters gives "1234".
						cartaoRetornado = e.getStringLida().substring(
								e.getStringLida().length()
										- e.getNumCaracteresDigitados());
						leu = true;
					}

				}

			}

			// Only the length is logged, never the card value itself.
			CSIDebug.println(">>>>>> cartaoRetornado tamanho:"
					+ (cartaoRetornado == null ? 0 : cartaoRetornado.length()));

			if (leu && cartaoRetornado != null) {

				try {
					// Track 2 data read from a card uses '=' as its field separator, so a value
					// without '=' is taken as a hand-typed number. The CMOS then gets card type
					// CARDTYP_DIG, the number as external number and the typed flag, and the
					// method returns 2.
					if (cartaoRetornado.indexOf("=") < 0) {

						cmos.setTrilha2(cartaoRetornado);
						cmos.setTipoCartao(ConstantesParamsCTF.CARDTYP_DIG);
						cmos.setNumeroCartaoExterno(cartaoRetornado);	
						cmos.setTefDigitado(true);
						
						return 2;
					}else{
					// A value with '=' is stored as track 2, the cliente value is stored as track
					// 1, and the method returns 0.
					cmos.setTrilha2(cartaoRetornado);
					cmos.setTrilha1(cliente);

					return 0;}
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 1;

				}

			} else { // trouxe algo errado no cartao

				// Reached when nothing usable was read, such as a null track 2 or keyboard input
				// outside payMode 1; the state is reset before the next try.
				leu = false;
				cartaoRetornado = "";

				try {
					control.limpaDisplay("Operador");
					// Only VOLTA is offered, and the event read here serves only as
					// acknowledgement; its contents are not checked.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(CARTAO_INVALIDO), "", 
						new String[] {"VOLTA"});
					evento = (EventoDispositivoEntrada) control
							.leDados(new long[] { 1L });

				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display ou Teclado",
									e, componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao()
											.getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 1;

				}

				try {
					// Clears the card fields written by the earlier swipe so stale values do not
					// survive into the next attempt.
					cmos.setWflags(0);
					cmos.setTipoCartao(0);
					cmos.setNumeroCartaoExterno(null);

				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao()
											.getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 1;
				}

				CSIDebug
						.println("MicLeituraCartaoCancelamentoTEF :: Leitura do Cartao com erro.Trilha 2 diferente");
				try {

					if (control.getLeitorCartao() != null) {

						// Disables the reader and arms it again with the same payment mode, tracks
						// 1 and 2 on and track 3 off, before looping back to the prompt.
						control.getLeitorCartao().desabilita();

						control.getLeitorCartao().setModalidadePagamento(payMode);

						control.getLeitorCartao().habilita();
						control.getLeitorCartao().habilitaTrilha(1);
						control.getLeitorCartao().habilitaTrilha(2);
						control.getLeitorCartao().desabilitaTrilha(3);
					}

				} catch (ExcecaoPerifericos e) {
					// caso nao possuir leitor de cartao
					if (e.getCodigo().equals("PER86")) {

						try {
							control.getLeitorCartao().desabilita();
							continue;
						} catch (ExcecaoPerifericos ep) {
							continue;
						}

					}

					EventoTeclado eventoTeclado = null;

					try {


						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "",
								new String[] { "ENTRA", "VOLTA" });

						eventoTeclado = (EventoTeclado) control.leDados(new long[] { 1L });

					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao(
										"Erro ocorrido no Display ou Teclado", ex,
										componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO9");
						return 1;
					}

					if (eventoTeclado.getTeclaFinalizadora().equals("ENTRA")) {
						continue;
					}

					return 1;

				} catch (ExcecaoInteiroInvalido e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no leitor de cartao", e,
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO6");
					return 1;

				}

			}

		}
	}

	/**
	 * Entry point; the returned value is the result of leDadosCartao, or 1 when the CMOS manager
	 * cannot be obtained.
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {

		control = componente.getPerifericos();
		try {
			// The CMOS must be a GerenciadorCMOS; otherwise the error is reported with code ERRO18
			// and no card is read.
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;

		}

		
		int retorno = leDadosCartao(componente);
		
		try {
			// The operator display is cleared whatever the read result. A failure here is reported
			// with code ERRO9, but the read result is still returned.
			control.limpaDisplay("Operador");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display ou Teclado", e,
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
		}
		return retorno;
	}

	/**
	 * Maps a reader error code to the text shown to the operator; codes not matched here get the
	 * PDV436 message.
	 */
	private String trataErro(String codErro) {

		CSIDebug
				.println("MicLeituraCartaoTEF :: trataErro() :: codigo de retorno "
						+ codErro);

		String msg = "";

		if (codErro.equals("PER84")) { // cartao cancelado ou no perif
			msg = MensagensPDV.getDescricao("PDV439");
		
		} else if (codErro.equals("PER769")) { // cartao negativo
			msg = MensagensPDV.getDescricao("PDV422");
		
		} else if (codErro.equals("PER771")) { // transacao nao permitida pelo emissor
			msg = MensagensPDV.getDescricao("PDV434");
		
		} else if (codErro.equals("PER772")) { // senha de autorizacao zerada
			msg = MensagensPDV.getDescricao("PDV435");
		
		} else if (codErro.equals("PER773")) { // erro de paridade no codigo de acesso
			msg = MensagensPDV.getDescricao("PDV436");
		
		} else if (codErro.startsWith("PER774")) { // error code
			msg = MensagensPDV.getDescricao("PDV437");
			String detalhe = "";
			if (codErro.length() > 6) {
				detalhe = codErro.substring(6);
			}
			// colocar o detalhe
			if ( detalhe.length() > 0 && msg.length() >= 20) {
				// The detail is formatted as an Integer into the first 20 characters of the
				// message, the output is cut back to 20 characters, and the rest of the message is
				// appended unchanged. Without a detail, or when the message is shorter than 20
				// characters, PDV438 is used instead.
				msg = StringUtil.sprintf(msg.substring(0, 20), new Object[]{new Integer(detalhe)}).substring(0,20) + msg.substring(20);
			} else {
				msg = MensagensPDV.getDescricao("PDV438");
			}
		} else {
			msg = MensagensPDV.getDescricao("PDV436");
		
		}

		return msg;
	}

}
