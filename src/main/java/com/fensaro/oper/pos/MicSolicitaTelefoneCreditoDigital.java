/*
 * Captures a customer phone number for digital credit on the PIN pad, asking for it twice and
 * storing it in the CMOS only when both entries match. Each round sets the pad's prompt, enables
 * the pad, shows a message on the operator display and waits for either a keyboard or a PIN event.
 * Afterwards the pad is disabled and its prompt restored to the one it had on entry. An entry
 * whose length is not 7 to 9 digits, or a mismatch, shows an error, waits for VOLTA and restarts
 * from the first entry. Returns 0 when stored and 2 on failures; on cancel it returns 2 or 1,
 * depending on how many companies are configured.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoPin;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.generic.Ansi98Crypto;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicSolicitaTelefoneCreditoDigital extends MicroOperacao {

	private static final String SOLICITA_TELEFONE          = "PDV400";
	private static final String SOLICITA_TELEFONE_NOVAMENTE = "PDV402";
	private static final String TELEFONE_INCORRETO         = "PDV403";
	private static final String SOLICITA_TELEFONE_PIN      = "PDV405";
	private static final String PREFIXO_EMP_CRED_DIGITAL   = "EMP_CRED_DIGITAL_";

	/**
	 * Converts the hex string from the PIN pad into bytes and decrypts them with the Ansi98Crypto
	 * helper. The result is built from the decrypted bytes using the platform default charset. It
	 * is called only when the pad reports encryption type 1.
	 */
	private String decriptografaTelefone(String telefoneCripto) {
		Ansi98Crypto des = new Ansi98Crypto("<CHAVE_DES>", "<CHAVE_TRABALHO>");
	    byte[] telefoneBytes = Ansi98Crypto.chaveStrHex2Bin(telefoneCripto);
		String telefone = new String(des.decriptografaANSI98(telefoneBytes, "0000000000000".getBytes()));
		return telefone;
	}

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try {
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			//caso a CMOS nao seja do tipo GerenciadorCMOS
			TransacaoErroDadoInvalido transacaoErro =
	     		(TransacaoErroDadoInvalido) TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
	     				.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao()
	     				.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    	componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}


		// Declaração das variáveis
		String telefone1 = "";
		// Keeps the confirming entry. telefone1 survives across loop rounds, so the two entries
		// come from separate PIN events.
		String telefone2 = "";
		// Decides whether a valid PIN event is the first entry or the confirming one. It goes back
		// to true after any bad length or mismatch.
		boolean primeiraDigitacao = true;
		String mensagem = MensagensPDV.getDescricao(SOLICITA_TELEFONE); // Digite o telefone do cliente
		
		String mensagemPin = MensagensPDV.getDescricao(SOLICITA_TELEFONE_PIN); // Informe a senha para o credito digital
		// Holds the pad's own prompt so every exit can restore it after this operation replaces
		// it. It stays empty when there is no PIN pad.
		String mensagemPinPadrao = "";
		if (control.getPin() != null) {
			mensagemPinPadrao = control.getPin().getMsgSenha();
		}

		// Solicita a digitação do telefone no pinpad e exibe a mensagem no display
		while (true) {

			//Escreve a mensagem no pinpad e o habilita
			if (control.getPin() != null) {

				control.getPin().setMsgSenha(mensagemPin);
				try {
					// If enabling fails, the operation returns 2 after restoring the prompt. Only
					// error code PER86 also triggers an attempt to disable the pad first, and a
					// failure of that attempt is ignored.
					control.getPin().habilita();
				} catch (ExcecaoPerifericos e){

					// Se der erro, desabilita pin (que pode ter sido habilitado acima) e retorna erro
					if (e.getCodigo().equals("PER86")){

						try {
							control.getPin().desabilita();
						} catch (ExcecaoPerifericos ep) {
							// Não trata
						}

					}

					control.getPin().setMsgSenha(mensagemPinPadrao);
					return 2;

				}

			}

			EventoDispositivoEntrada evento = null;
			try {

				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagem, "", new String[]{"VOLTA"});
				// Filters 1 and 4 let either the keyboard or the PIN pad answer. The event's
				// runtime type chooses the branch below.
				evento = (EventoDispositivoEntrada) control.leDados(new long[]{1L, 4L});

			} catch (ExcecaoNaoLocal e) {

				// Em caso de erro de display ou teclado, restaura a mensagem do pin e aborta transação
				TransacaoErroPerifericos transacaoErro =
	        		(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado",
							e,
							componente.getEstadoMacroOperacao(),
							new String[]{ this.getClass().getName()},
							getNumeroTransacao(componente),
		            		componente.getConfiguracao().getNumeroComponente(),
		            		componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");

				if (control.getPin() != null) {
					control.getPin().setMsgSenha(mensagemPinPadrao);
				}
				return 2;
			}

			// Se houve leitura do teclado
			if (evento instanceof EventoTeclado) {
				EventoTeclado ev = (EventoTeclado) evento;

				// Pressionou "VOLTA": desabilita o pinpad e retorna
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {

					if (control.getPin() != null) {
						try {
							control.getPin().desabilita();
						} catch (ExcecaoPerifericos e) {
							// The finally block still restores the pad's prompt before this return
							// takes effect.
							return 2;
						} finally {
							control.getPin().setMsgSenha(mensagemPinPadrao);
						}
					}

					try {
						control.limpaDisplay("Operador");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro =
			        		(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display",
									e,
									componente.getEstadoMacroOperacao(),
									new String[]{ this.getClass().getName()},
									getNumeroTransacao(componente),
				            		componente.getConfiguracao().getNumeroComponente(),
				            		componente.getConfiguracao().getCodigoLoja());
		        		componente.trataExcecaoMic(transacaoErro, "ERRO2");
		        		return 2;
					}

					// The number of configured companies chooses the result. With exactly one
					// company the method returns 2, otherwise 1. For example, non-blank constants
					// at indexes 0 and 1 count as two companies, so it returns 1.
					int qtdEmpresas = buscaQuantidadeEmpresas();

					if (qtdEmpresas == 1){
						return 2;
					} else {
						return 1;
					}

				}


			}

			// Se houve leitura do PIN
			else if (evento instanceof EventoPin){

				EventoPin ev = (EventoPin) evento;

				// Se o tipo de evento for cancelamento, aborta
				if (ev.getDigitacaoCancelada()) {
					// Cancelling on the pad ends the operation like VOLTA, with the same
					// company-count rule choosing between 1 and 2.
					try {
						control.limpaDisplay("Operador");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro =
			        		(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display",
									e,
									componente.getEstadoMacroOperacao(),
									new String[]{ this.getClass().getName()},
									getNumeroTransacao(componente),
				            		componente.getConfiguracao().getNumeroComponente(),
				            		componente.getConfiguracao().getCodigoLoja());
		        		componente.trataExcecaoMic(transacaoErro, "ERRO2");
		        		return 2;
					}

					if (control.getPin() != null) {
						try {
							control.getPin().desabilita();
						} catch (ExcecaoPerifericos e) {
							return 2;
						} finally {
							control.getPin().setMsgSenha(mensagemPinPadrao);
						}
					}

					int qtdEmpresas = buscaQuantidadeEmpresas();

					if (qtdEmpresas == 1){
						return 2;
					} else {
						return 1;
					}
				}

				System.out.println("control.getPin().getTipoCriptografia() " + control.getPin().getTipoCriptografia());
				System.out.println("((EventoPin)ev).getTamCodigo() " + ((EventoPin)ev).getTamCodigo());

				// Se o telefone não tiver de 7 a 9 digitos, avisa que está incorreto
				if (ev.getTamCodigo() != 7 && ev.getTamCodigo() != 8 && ev.getTamCodigo() != 9) {

					try {
						control.esperaVolta(MensagensPDV.getDescricao(TELEFONE_INCORRETO), "", "");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro =
			        		(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
									"Erro ocorrido no Display ou Teclado",
									e,
									componente.getEstadoMacroOperacao(),
									new String[]{ this.getClass().getName()},
									getNumeroTransacao(componente),
				            		componente.getConfiguracao().getNumeroComponente(),
				            		componente.getConfiguracao().getCodigoLoja());
		        		componente.trataExcecaoMic(transacaoErro, "ERRO9");

		        		if (control.getPin() != null) {
		        			control.getPin().setMsgSenha(mensagemPinPadrao);
		        		}
						return 2;
					}

					// The next round asks for the first entry again, so an earlier accepted first
					// entry is discarded.
					primeiraDigitacao = true;
					mensagem = MensagensPDV.getDescricao(SOLICITA_TELEFONE); // Digite o telefone do cliente

					if (control.getPin() != null) {
						try {
							control.getPin().desabilita();
						} catch (ExcecaoPerifericos e) {
							return 2;
						} finally {
							control.getPin().setMsgSenha(mensagemPinPadrao);
						}
					}
				}

				// Ok, telefone tem de 7 a 9 digitos
				else {

					// Digitação 1: salva em telefone1
					if (primeiraDigitacao) {

						// The first entry is kept exactly as the pad returned it. The confirming
						// entry is compared against it in that same form, before any decryption.
						telefone1 = ev.getCodigo();
						primeiraDigitacao = false;
						mensagem = MensagensPDV.getDescricao(SOLICITA_TELEFONE_NOVAMENTE); // Digite o telefone do cliente novamente

						if (control.getPin() != null) {
							try {
								control.getPin().desabilita();
							} catch (ExcecaoPerifericos e) {
								return 2;
							} finally {
								control.getPin().setMsgSenha(mensagemPinPadrao);
							}
						}

					}

					//Digitação 2: verifica se os dados digitados no 1 e no 2 são iguais
					else {
						telefone2 = ev.getCodigo();

						// Se forem iguais, grava no CMOS
						if (telefone1.equals(telefone2)) {

							if (control.getPin() != null) {
								try {
									control.getPin().desabilita();
								} catch (ExcecaoPerifericos e) {
									return 2;
								} finally {
									control.getPin().setMsgSenha(mensagemPinPadrao);
								}
							}

							// Only the phone field of the credit data already in the CMOS changes,
							// and the whole object is written back afterwards.
							DadosCreditoDigital dados = cmos.getDadosCreditoDigital();

							// With encryption type 1, the decrypted form of the code is stored.
							// Any other type stores the code as it was read.
							if (control.getPin().getTipoCriptografia() == 1) {
								telefone1 = decriptografaTelefone(telefone1);
							}

							dados.setTelefone(telefone1);

							try {
								cmos.setDadosCreditoDigital(dados);

								return 0;
							} catch(ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro =
					        		(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
					        				"Erro ocorrido na CMOS",
					        				e,
					        				componente.getEstadoMacroOperacao(),
					        				new String[]{ this.getClass().getName()},
					        				getNumeroTransacao(componente),
					        				componente.getConfiguracao().getNumeroComponente(),
					        				componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro, "ERRO3");
								return 2;
							}

						}

						// Se forem diferentes, solicita digitação novamente
						else {

							try {
								control.esperaVolta(MensagensPDV.getDescricao(TELEFONE_INCORRETO) , "", "");
							} catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro =
					        		(TransacaoErroPerifericos) TransacaoErroPerifericos.getTransacao(
												"Erro ocorrido no Display ou Teclado",
												e,
												componente.getEstadoMacroOperacao(),
												new String[]{ this.getClass().getName()},
												getNumeroTransacao(componente),
			                          			componente.getConfiguracao().getNumeroComponente(),
			                          			componente.getConfiguracao().getCodigoLoja());
		                  		componente.trataExcecaoMic(transacaoErro, "ERRO9");

		                  		if (control.getPin() != null) {
		                  			control.getPin().setMsgSenha(mensagemPinPadrao);
		                  		}
								return 2;
							}

							// After a mismatch, both entries are asked for again and the prompt
							// goes back to the first-entry message.
							primeiraDigitacao = true;
							mensagem = MensagensPDV.getDescricao(SOLICITA_TELEFONE); // Digite o telefone do cliente

							if (control.getPin() != null) {
								try {
									control.getPin().desabilita();
								} catch (ExcecaoPerifericos e) {
									return 2;
								} finally {
		            				control.getPin().setMsgSenha(mensagemPinPadrao);
		            			}
			        		}
						}
					}
				}
			}
		}
	}

	/**
	 * Counts configured companies by checking constants named with the prefix plus 0, 1, 2 and so
	 * on, stopping at the first index with no constant. Blank descriptions are not counted but do
	 * not stop the scan. For example, with "A" at 0, " " at 1, "B" at 2 and nothing at 3, the
	 * count is 2.
	 */
	private int buscaQuantidadeEmpresas() {
		int qtdEmpresas = 0;
		String empresaStr = "";
		for (int i = 0; ParametrosGeraisPDV.existeConstante(PREFIXO_EMP_CRED_DIGITAL + i); i++) {
			empresaStr = ParametrosGeraisPDV.getDescricao(PREFIXO_EMP_CRED_DIGITAL + i);
			if (empresaStr != null && !empresaStr.trim().equals("")) {
				qtdEmpresas++;
			}
		}
		return qtdEmpresas;
	}

}
