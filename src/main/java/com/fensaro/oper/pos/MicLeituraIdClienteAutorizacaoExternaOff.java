/*
 * Reads a customer identification for an offline external authorization and stores it in the CMOS.
 * The identification comes either from a swiped card (taken from track 2) or from digits typed on
 * the keyboard. processa reads the configuration and marks the operation as offline. It then calls
 * redigitaDadosClienteCrediario once per configured entry, and each accepted entry must match the
 * one before it. The two methods share informacaoDigitada, the last accepted id, and
 * teclaVoltaAcionada, set when VOLTA is pressed. processa returns 0 when every entry is accepted,
 * 2 on VOLTA or an unexpected exception, and 1 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.binCartaoAltsa.AnalisadorBinCartaoAltsa;

/**
 * Esta classe é responsável por ler as informações de identificação do cliente para a autorização
 * externa OFF.
 * 
 */
public class MicLeituraIdClienteAutorizacaoExternaOff extends
		MicLeituraIdClienteAutorizacaoExterna {

	/**
	 * Reference id that the next entry is compared against (case-insensitively). processa seeds it
	 * from the CMOS when an id is already stored, and processa never resets it, so it carries over
	 * if this instance is reused.
	 */
	String informacaoDigitada = null;
	/**
	 * Once set, processa maps a failed read to return code 2 instead of 1. processa never clears
	 * it.
	 */
	boolean teclaVoltaAcionada = false;
	/**
	 * Enables 16-digit card handling, both swiped and typed, in redigitaDadosClienteCrediario.
	 */
	private boolean usarBandeirado = false;

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametros) {

		try {
			// Boolean's string constructor yields true only for the text "true" in any case. If
			// the lookup or trim throws, the exception is swallowed and the previous value is
			// kept, which is initially false.
			this.usarBandeirado = new Boolean(ParametrosGerais.getDescricao("USA_CARTAO_BANDEIRADO").trim()).booleanValue();
		} catch (Exception e) {

		}

		CSIDebug.println(this.getClass().getName() + " :: processa :: "
				+ "Eh pra usar cartao bandeirado ? " + usarBandeirado);

		int retorno = 0;
		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

		try {
			per.limpaDisplay("Ambos");

		 
			// The offline flag is set only when an operation type is present and is neither TROCA
			// nor DEVOLUCAO_MERCADORIAS. A null type leaves the flag untouched.
			if (cmos.getTipoDeOperacao() != null
					&& !(cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA"))&& !(cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS"))) {
				cmos.setOperacaoOff(true);
			}

		} catch (ExcecaoNaoLocal e1) {
			// A display failure at this point is reported as ERRO2 and ends the operation with 1
			// before anything is read.
			TransacaoErroPerifericos erro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display", e1,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(erro, "ERRO2");
			return 1;
		}

		try {
			CSIDebug.println("MicLeituraIdClienteAutorizacaoExternaOff :: Incio");
			per.limpaDisplay("Ambos");
			CSIDebug.println("MicLeituraIdClienteAutorizacaoExternaOff :: Vou busca cliente crediario....");
			per.esperaVolta(MensagensPDV.getDescricao("PDV681"), "", "");

			// Number of times the customer data must be entered. A non-numeric or missing value
			// falls back to 1. A value of 0 or less skips the loop entirely, so conseguiu stays
			// false and the result is 1, or 2 if teclaVoltaAcionada was already true.
			String contador = ParametrosGeraisPDV
					.getDescricao("NUMERO_SOLICITACAO_DADOS_CLIENTE_CREDIARIO");

			int numDigitacoes = 1;

			try {
				numDigitacoes = Integer.parseInt(contador);

			} catch (Exception e) {
				numDigitacoes = 1;

			}

			// When the CMOS already holds an id, only one entry is requested, and it must match
			// that stored id.
			if (cmos.getIdentificacaoCliente() != null
					&& !cmos.getIdentificacaoCliente().equalsIgnoreCase("")) {
				numDigitacoes = 1;
				this.informacaoDigitada = cmos.getIdentificacaoCliente();
			}

			boolean conseguiu = false;

			// Cada digitacao precisa conferir com a anterior; para na primeira falha
			while (numDigitacoes > 0) {
				// Example with the parameter set to 2: the first call stores its id in
				// informacaoDigitada, and the second call succeeds only if its id matches the
				// first.
				conseguiu = redigitaDadosClienteCrediario(componente);
				numDigitacoes--;
				if (!conseguiu) {
					break;
				}
			}

			// Result codes: 0 means every entry was accepted, 2 means VOLTA ended the reading, and
			// 1 covers every other failure.
			if (conseguiu) {
				retorno = 0;
				
			} else if (teclaVoltaAcionada) {
				retorno = 2;

			} else {
				retorno = 1;
			}
			return retorno;

		} catch (Exception e) {
			// Any unexpected exception returns 2, the same code as VOLTA.
			CSIDebug.println(e);
			return 2;
		} finally {

			// Runs on every exit path, including success, so the card reader is left disabled
			// after this step.
			try {
				MicDesabilitaLeitorCartao micDesab = new MicDesabilitaLeitorCartao();
				micDesab.processa(componente, evento, parametros);

			} catch (Exception e) {
				CSIDebug.println(e);

			}

		}

	}

	/**
	 * Performs one entry attempt and returns true only when the id is accepted and saved as
	 * informacaoDigitada. Most failure paths clear the CMOS id and mode, so a failed attempt does
	 * not leave a half-accepted value behind.
	 */
	private boolean redigitaDadosClienteCrediario(Componente componente) {
		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();

		EventoDispositivoEntrada evGeral = null;

		// Aguarda seleção da tecla funcao
		try {
			// Re-enables the reader because a previous attempt disables it once an event arrives.
			if (per.getLeitorCartao() != null
					&& !per.getLeitorCartao().getHabilitado()) {
				try {
					per.getLeitorCartao().habilita();
				} catch (Exception e) {
					CSIDebug.println(e);
				}
			}
			String mascaraIdCliente = "";

			// The display mask has 16 positions when card mode is on and 14 otherwise.
			if (this.usarBandeirado) {
				mascaraIdCliente = "ZZZZZZZZZZZZZZZZ";

			} else {
				mascaraIdCliente = "ZZZZZZZZZZZZZZ";
			}

			per.limpaDisplay("Ambos");
			per.imprimeDisplayOperador(
					MensagensPDV.getDescricao("MSG_CLIENTE_OFF"),
					mascaraIdCliente,
					new String[] { "ENTRA", "VOLTA" });
			// The returned event is handled below as either a card-reader event or a keyboard
			// event. Any other result, including null after an exception, falls through to the
			// failure at the end of the method.
			evGeral = per.leDados(new long[] { 1L, 8L, 4L });

		} catch (Exception e) {
			CSIDebug.println(e);
		}

		if (evGeral instanceof EventoLeitorCartao) {
			// A swipe that has an error or was cancelled gets exactly one retry. The retry always
			// uses the 16-position mask, whatever usarBandeirado is set to. The retry's event is
			// then processed as it is, with no further retries.
			if (((EventoLeitorCartao) evGeral).getCartaoComErro()
					|| ((EventoLeitorCartao) evGeral).getLeituraCancelada()) {
				CSIDebug
						.println("MicLeituraIDClienteAutorizacaoExterna:: Evento gerado foi evento de leitor cancelado");
				if (per.getLeitorCartao() != null
						&& !per.getLeitorCartao().getHabilitado()) {
					try {
						per.getLeitorCartao().habilita();
					} catch (Exception e) {
						CSIDebug.println(e);
					}
				}
				try {
					per.limpaDisplay("Ambos");
					per.imprimeDisplayOperador(MensagensPDV
							.getDescricao("MSG_CLIENTE_OFF"),
							"ZZZZZZZZZZZZZZZZ", new String[] {
									"ENTRA", "VOLTA" });
					evGeral = per.leDados(new long[] { 1L, 8L, 4L });

				} catch (Exception e) {
					CSIDebug.println(e);
				}

			}
		}

		try {
			boolean conseguiu = false;

			// Valida leitura do cartão
			if (evGeral instanceof EventoLeitorCartao) {

				if (per.getLeitorCartao() != null) {
					CSIDebug
							.println("MicLeituraIdClienteAutorizacaoExternaOff::redigitaDadosClienteCrediario::Leitor de cartao habilitado? "
									+ per.getLeitorCartao().getHabilitado());

				}

				EventoLeitorCartao evLeitorCartao = (EventoLeitorCartao) evGeral;

				// The reader is disabled once a swipe arrives and is enabled again at the start of
				// the next attempt.
				if (per.getLeitorCartao() != null
						&& per.getLeitorCartao().getHabilitado()) {
					try {

						per.getLeitorCartao().desabilita();

					} catch (Exception e) {
						CSIDebug
								.println("MicLeituraIdCliente::processa::Desabilitando Leitor cart\u00e3o.");
					}

				}

				// Stays null when card mode is off or when verificaCartaoBandeirado throws. In
				// that case the swipe is handled by the track-2 path below.
				String cartaoBandeirado = null;

				// Valido se eh cartao bandeirado
				if (this.usarBandeirado) {
					try {
						cartaoBandeirado = this
								.verificaCartaoBandeirado(evLeitorCartao);

					} catch (Exception e) {

					}

				}

				// Se for bandeirado e for valido sai
				if (cartaoBandeirado != null) {
					boolean retornoValidacaoBin = AnalisadorBinCartaoAltsa
							.getMyInstance().validaBinAltsa(cartaoBandeirado);

					// A rejected BIN clears every card field in the CMOS, not only the id, before
					// the error message is shown.
					if (!retornoValidacaoBin) {
						cmos.setIdentificacaoCliente(null);
						cmos.setModoIdentificacaoCliente(null);
						cmos.setFlagBandeirado(false);
						cmos.setDtVenctoBand(null);
						cmos.setTrilha1CartaoBand(null);
						cmos.setTrilha2CartaoBand(null);
						cmos.setCodCartaoBand(null);

						this.exibeMensagemErro(per);
						return false;
					}

					CSIDebug
							.println("MicLeituraIdCliente::processa::Cartao Bandeirado Lido: "
									+ cartaoBandeirado);

					// A new swipe must equal the previous entry. When there is no previous entry,
					// or it matches, the id is stored with mode "0" and both tracks are kept.
					if (this.informacaoDigitada != null
							&& this.informacaoDigitada.equalsIgnoreCase(cartaoBandeirado) == false) {
						per.esperaVolta(MensagensPDV.getDescricao("PDV678"),
								MensagensPDV.getDescricao("PDV678"), "");
						cmos.setIdentificacaoCliente(null);
						cmos.setModoIdentificacaoCliente(null);
						return false;
					} else {
						cmos.setIdentificacaoCliente(cartaoBandeirado);
						cmos.setModoIdentificacaoCliente("0");
						cmos.setFlagBandeirado(true);
						cmos.setCodCartaoBand(cartaoBandeirado);

						cmos.setTrilha1CartaoBand(evLeitorCartao.getTrilha1());
						cmos.setTrilha2CartaoBand(evLeitorCartao.getTrilha2());
						this.informacaoDigitada = cartaoBandeirado;
						return true;
					}
				}

				//Se nao for bandeirado

				conseguiu = this.validaDadosCartao(evLeitorCartao, componente);

				String trilhaTemp = null;
				int pos = 0;
				// The id is the 14 characters that end two positions before the last '=' in track
				// 2. For example, if the '=' is at index 20, the code calls substring(4, 18).
				int tamCartao = 14;
				int tamValidade = 2;
				
				// The comparison uses the id extracted from the new swipe. If the extraction
				// throws, trilhaTemp keeps the unextracted value.
				if (this.informacaoDigitada != null) {
					trilhaTemp = evLeitorCartao.getTrilha2();
					try {
						pos = trilhaTemp.lastIndexOf("=");

						// Extrai o id do cliente antes da validade na trilha 2
						trilhaTemp = trilhaTemp.substring(pos - tamValidade
								- tamCartao, pos - tamValidade);
					} catch (Exception e) {
						CSIDebug.println(e);
						conseguiu = false;
					}

					// A mismatch shows PDV678 twice, clears the CMOS id and mode, and fails this
					// attempt.
					if (this.informacaoDigitada.equalsIgnoreCase(trilhaTemp) == false) {
						per.esperaVolta(MensagensPDV.getDescricao("PDV678"),
								MensagensPDV.getDescricao("PDV678"), "");
						cmos.setIdentificacaoCliente(null);
						cmos.setModoIdentificacaoCliente(null);
						CSIDebug
								.println("MicLeituraIdCliente::processa::As informacoes digitada nao sao iguais.");
						return false;
					}
				}

				// The extracted id becomes the reference for the next entry. The result comes from
				// validaDadosCartao unless the extraction fails, and this path does not write the
				// id to the CMOS itself.
				this.informacaoDigitada = evLeitorCartao.getTrilha2();
				try {
					pos = this.informacaoDigitada.lastIndexOf("=");

					// Extrai o id do cliente antes da validade na trilha 2
					this.informacaoDigitada = this.informacaoDigitada
							.substring(pos
									- tamValidade
									- tamCartao, pos - tamValidade);
				} catch (Exception e) {
					CSIDebug.println(e);
					conseguiu = false;
				}

				return conseguiu;
			}

			// Se recebu evento de teclado e entrou
			if (evGeral instanceof EventoTeclado) {

				// Keyboard input also disables the reader so that a swipe cannot arrive during
				// processing.
				if (per.getLeitorCartao() != null
						&& per.getLeitorCartao().getHabilitado()) {
					try {

						per.getLeitorCartao().desabilita();

					} catch (Exception e) {
						CSIDebug
								.println("MicLeituraIdCliente::processa::Desabilitando Leitor cart\u00e3o.");
					}

				}

				EventoTeclado ev = (EventoTeclado) evGeral;
				try {
					// VOLTA clears the id and marks the flag so that processa returns 2. A
					// finishing key other than VOLTA or ENTRA falls through to the failure at the
					// end.
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						cmos.setIdentificacaoCliente(null);
						cmos.setModoIdentificacaoCliente(null);
						this.teclaVoltaAcionada = true;
						return false;
					} else if (ev.getTeclaFinalizadora().equals(
							"ENTRA")) {
						String idCliente = null;

						// Cartao bandeirado digitado (16 digitos)
						if ((ev.getNumCaracteresDigitados() == 16)
								&& (this.usarBandeirado)) {
							CSIDebug
									.println("MicLeituraIdClienteAutorizacaoExternaOFF :: O Cartao lido eh bandeirado!!");

							// The typed 16 digits go through the same BIN check as a swipe. On
							// rejection, this path clears only the id and mode.
							boolean retornoValidacaoBin = AnalisadorBinCartaoAltsa
									.getMyInstance().validaBinAltsa(
											ev.getStringLida());

							if (!retornoValidacaoBin) {
								cmos.setIdentificacaoCliente(null);
								cmos.setModoIdentificacaoCliente(null);

								this.exibeMensagemErro(per);
								return false;
							}

							if (this.informacaoDigitada != null
									&& this.informacaoDigitada
											.equalsIgnoreCase(ev
													.getStringLida()) == false) {
								per.esperaVolta(MensagensPDV
										.getDescricao("PDV678"),
										MensagensPDV.getDescricao("PDV678"), "");
								cmos.setIdentificacaoCliente(null);
								cmos.setModoIdentificacaoCliente(null);
								CSIDebug
										.println("MicLeituraIdCliente::processa::As informacoes digitada nao sao iguais.");
								return false;
							}

							// The CMOS receives the trimmed text with mode "5", while
							// informacaoDigitada keeps the untrimmed text.
							cmos.setIdentificacaoCliente(ev.getStringLida()
									.trim());
							cmos.setModoIdentificacaoCliente("5");
							cmos.setFlagBandeirado(true);
							cmos.setCodCartaoBand(ev.getStringLida());

							this.informacaoDigitada = ev.getStringLida();

							return true;
						}

						// A keyed entry that is not treated as a card clears any card data left
						// over from an earlier attempt.
						cmos.setFlagBandeirado(false);
						cmos.setDtVenctoBand(null);
						cmos.setTrilha1CartaoBand(null);
						cmos.setTrilha2CartaoBand(null);
						cmos.setCodCartaoBand(null);

						//Obtenho id cliente digitado
						idCliente = ev.getStringLida();

						// Rejeita id com treze zeros iniciais que nao seja todo zero
						if (idCliente.startsWith("0000000000000")
								&& !idCliente.equalsIgnoreCase("00000000000000")) {
							// For example, "00000000000001" is rejected here with PDV198.
							// "00000000000000" passes this check and is rejected later, after the
							// check-digit validation.
							try {
								cmos.setIdentificacaoCliente(null);
								cmos.setModoIdentificacaoCliente(null);
								per.limpaDisplay("Ambos");
								per.esperaVolta(MensagensPDV
										.getDescricao("PDV198"), "", "");
								per.limpaDisplay("Ambos");
								return false;

							} catch (ExcecaoNaoLocal e1) {
								// A display failure while showing PDV198 is reported as ERRO2.
								TransacaoErroPerifericos erro = TransacaoErroPerifericos
										.getTransacao(
												"Erro ocorrido no Display",
												e1, componente
														.getEstadoMacroOperacao(),
												new String[] { getClass()
														.getName() },
												getNumeroTransacao(componente),
												componente
														.getConfiguracao()
														.getNumeroComponente(),
												componente.getConfiguracao()
														.getCodigoLoja());
								componente.trataExcecaoMic(erro,
										"ERRO2");
								return false;
							}
						}

						AlgoritmoValidacaoModulo11 algMod11 = new AlgoritmoValidacaoModulo11();
						//Valido o digito verificador
						int verifCliente = algMod11
								.validaDigitoVerificador(idCliente);

						// A validator result of 1 is treated as an invalid check digit. An id
						// equal to the zero string built by completaString is also rejected. Both
						// cases show PDV672.
						if (verifCliente == 1
								|| idCliente
										.equalsIgnoreCase(StringUtil
												.completaString("0", 14, '0',
														true))) {

							cmos.setIdentificacaoCliente(null);
							cmos.setModoIdentificacaoCliente(null);
							per.esperaVolta(MensagensPDV
									.getDescricao("PDV672"), MensagensPDV
									.getDescricao("PDV672"), "");

							CSIDebug
									.println("MicLeituraIdCliente::processa::Valida\u00e7\u00e3o algorimto 10 com problemas.");

							return false;
						} else {
							
							//Verifico se o id digitado anteriormente eh igual ao lido agora
							if (this.informacaoDigitada != null
									&& StringUtil
											.completeStringZERO(
													StringUtil
															.zerosEsquerda(this.informacaoDigitada),
													14)
											.equalsIgnoreCase(
													StringUtil
															.completeStringZERO(
																	StringUtil
																			.zerosEsquerda(ev
																					.getStringLida()
																					.trim()),
																	14)) == false) {
								per.esperaVolta(MensagensPDV
										.getDescricao("PDV678"), MensagensPDV
										.getDescricao("PDV678"), "");
								cmos.setIdentificacaoCliente(null);
								cmos.setModoIdentificacaoCliente(null);
								CSIDebug
										.println("MicLeituraIdCliente::processa::As informacoes digitada nao sao iguais.");
								return false;
							}

							//Se o tamanho da string lida for menor que 14 antes do zero deixo tudo em 14 digitos
							cmos
									.setIdentificacaoCliente(StringUtil
											.completeStringZERO(
													StringUtil
															.zerosEsquerda(ev
																	.getStringLida()
																	.trim()),
													14));
							// Keyed ids use mode "5", the same mode as a typed card number.
							cmos.setModoIdentificacaoCliente("5");

							CSIDebug
									.println("MicLeituraIdCliente::processa::Identificacao lida: "
											+ idCliente);
							this.informacaoDigitada = StringUtil
									.completeStringZERO(StringUtil
											.zerosEsquerda(ev.getStringLida()
													.trim()), 14);

							return true;
						}

					}
				} catch (ExcecaoNaoLocal e) {
					// A CMOS failure on the keyboard path is reported as ERRO3.
					TransacaoErroPerifericos transErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", e, componente
									.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transErro,
							"ERRO3");
					return false;
				}
			}

		} catch (Exception e) {
			// Other exceptions are only logged, and control continues to the failure below.
			CSIDebug.println(e);
		}

		try {
			// Reached for an unrecognized event, an unhandled finishing key, or a swallowed
			// exception. The id is cleared and the attempt fails, and the log message is the same
			// in every case.
			cmos.setIdentificacaoCliente(null);
			cmos.setModoIdentificacaoCliente(null);
		} catch (Exception e) {
		}

		CSIDebug
				.println("MicLeituraIdCliente::processa::As informacoes digitada nao sao iguais.");
		return false;
	}

}
