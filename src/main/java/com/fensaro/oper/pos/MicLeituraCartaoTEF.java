/*
 * Reads a payment card, either swiped in the magnetic reader or typed as a number on the keypad,
 * and stores its data in the terminal's GerenciadorCMOS for later steps to read. processa first
 * casts the generic CMOS, then selects reader tracks, then loops prompting the operator until it
 * has a valid swipe or typed number. A typed number in the RECEBIMENTO state then goes through a
 * BIN check, which can end the step or hand it to MicAutorizacao. processa returns 0 when card
 * data was stored and the display cleared, and 1 or 2 on the error, cancel and authorization paths
 * traced below.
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
import com.fensaro.info.paramsCTF.constantes.ConstantesParamsCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.binCartaoAltsa.AnalisadorBinCartaoAltsa;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Este Micro-Componente trata a leitura de um cartão magnético pela leitora de
 * cartão do PDV, utilizando o Gerenciador de Periféricos. Caso ocorram erros no
 * leitor, desabilita-o, reabilita-o e reexecuta o comando de leitura. Lê também
 * o número de um cartão de crédito (Transação TEF) digitado no teclado.
 */

public class MicLeituraCartaoTEF extends MicConsultaAutorizadorExterno {
	
	/**
	 * Message key resolved through MensagensPDV.getDescricao for the card prompt shown on every
	 * pass of the reading loop.
	 */
	private static final String MENSAGEM1 = "TEF01";

	//*******************************************************************************************
	public final int processa(Componente pdv, EventoTransicaoEstado evento, ParametroMacroOperacao parametros) {

		// Holds the event returned by leDados; whether it is a reader or a keyboard event picks
		// the branch in the loop below.
		EventoDispositivoEntrada e; /* evento lido do dispositivo */
		ControladorPerifericos perifericos = pdv.getPerifericos();
		GerenciadorCMOS cmos;
		EventoLeitorCartao ev; /* evento lido do dispositivo */
		// Counts reader re-enable attempts after a bad swipe; it is reset to zero for each bad
		// swipe.
		int numeroTentativas;

		// Pega uma cmos genérica e faz um cast para o tipo correto
		try {
			// A failed cast ends the step with 1 before any device is touched.
			cmos = (GerenciadorCMOS) perifericos.getCmos();
		}
		catch (ClassCastException excecao) {
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", 
																					 new ExcecaoObjetoInvalido(), 
																					 pdv.getEstadoMacroOperacao(), 
																					 new String[] {this.getClass().getName()}, 
																					 getNumeroTransacao(pdv), 
																					 pdv.getConfiguracao().getNumeroComponente(), 
																					 pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(trans, "ERRO18");
			return 1;
		}

		try {
			// Permite somente trilhas 1 e 2
			if ((perifericos.getLeitorCartao() != null) && (cmos.getLeitorCartaoHabilitado())) {
				// Tracks 1 and 2 are enabled and track 3 disabled only when a reader exists and
				// the CMOS flag marks it enabled; otherwise this is skipped and typed entry still
				// works.
				perifericos.getLeitorCartao().habilitaTrilha(1);
				perifericos.getLeitorCartao().habilitaTrilha(2);
				perifericos.getLeitorCartao().desabilitaTrilha(3);
			}
		}
		catch (ExcecaoLocal excecao) {
			// Indica o erro ocorrido e termina
			TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																			 getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(trans, "ERRO6");
			return 1;
		}

		// Desvia através dos casos possíveis
		while (true) {
			try {
				// Indica o valor no display do operador
				if ((evento != null) && ((evento.getIdEvento().equals("TEFCREDITO")) || (evento.getIdEvento().equals("CONSULTA_TEF_CREDITO")) || (evento.getIdEvento().equals("PRE_AUTORIZACAO")) || (evento.getIdEvento().equals("PAGAMENTO_SENFF")))) {
					// For the four credit-style event ids the prompt gets the 19-character mask
					// "ZZZZZZZZZZZZZZZZZZZ" as input template; other events get an empty template,
					// and both read with the same device mask.
					perifericos.limpaDisplay("Operador");
					perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "ZZZZZZZZZZZZZZZZZZZ", new String[] { "ENTRA", "VOLTA" });
					e = perifericos.leDados(new long[] { 1L, 8L });
				}
				else {
					perifericos.limpaDisplay("Operador");
					perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM1), "", new String[] { "ENTRA", "VOLTA" });
					e = perifericos.leDados(new long[] { 1L, 8L });
				}
			}
			catch (ExcecaoNaoLocal excecao) {
				TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																						 getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(trans, "ERRO9");
				return 1;
			}

			// ------------------------------------------------------------------
			if ((e instanceof EventoLeitorCartao) && (cmos.getLeitorCartaoHabilitado())) {

				// A reader event is used only while the CMOS reader flag is on; if the flag is
				// off, the event is neither branch, so the loop shows the prompt again.
				ev = (EventoLeitorCartao) e;

				// Desvia conforme o tipo de evento
				if (ev.getCartaoComErro()) {
					// Caso um cartão com erro seja lido, reabilita o leitor
					// Porém faz apenas 3 vezes seguidas
					numeroTentativas = 0;
					// Each pass disables the reader, reports the error and re-enables it; a break
					// after the first or second pass returns to the outer loop for a new prompt,
					// while a counter of 3 after the loop ends the step with 2.
					while (numeroTentativas < 3) {
						numeroTentativas++;
						try {
							if (perifericos.getLeitorCartao() != null) {
								// The reader is disabled before the message is shown, and is
								// re-enabled further down only on the non-PER769 path.
								perifericos.getLeitorCartao().desabilita();
								// PER769 shows PDV422 and returns 2 at once, leaving the reader
								// disabled and skipping the re-enable below.
								if (ev.getErroCodigo().equals("PER769")) {
									// Indica o erro ocorrido e termina
									try {
										perifericos.esperaVolta(MensagensPDV.getDescricao("PDV422"), "", "");
									}
									catch (ExcecaoNaoLocal excecao) {
										TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																												pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
										pdv.trataExcecaoMic(trans, "ERRO9");
										return 2;
									}
									return 2;
								}
								else {
									try {
										// Any other reader code is translated by trataErro into
										// the operator message.
										perifericos.esperaVolta(trataErro(ev.getErroCodigo()), "", "");
									}
									catch (ExcecaoNaoLocal excecao) {
										TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																												pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
										pdv.trataExcecaoMic(trans, "ERRO9");
										return 2;
									}
								}

								// Modalidade de pagamento no leitor de cartao
								int modalidadePagamento;
								// Modality 1 is used for TEFCREDITO, PRE_AUTORIZACAO and
								// CONSULTA_TEF_CREDITO; every other event, including
								// PAGAMENTO_SENFF, gets 2.
								if ((evento != null) && ((evento.getIdEvento().equals("TEFCREDITO")) || (evento.getIdEvento().equals("PRE_AUTORIZACAO")) || (evento.getIdEvento().equals("CONSULTA_TEF_CREDITO"))))
									modalidadePagamento = 1;
								else
									modalidadePagamento = 2;
								perifericos.getLeitorCartao().setModalidadePagamento(modalidadePagamento);
								// Re-enabling repeats the same track selection made before the
								// reading loop: tracks 1 and 2 on, 3 off.
								perifericos.getLeitorCartao().habilita();
								perifericos.getLeitorCartao().habilitaTrilha(1);
								perifericos.getLeitorCartao().habilitaTrilha(2);
								perifericos.getLeitorCartao().desabilitaTrilha(3);

							}
							// Reached after a successful re-enable, or at once when no reader
							// exists; either way the counter is at most 3 and the outer loop
							// resumes unless it is exactly 3.
							break;
						}
						catch (ExcecaoPerifericos excecao) {
							// On PER86 the reader is disabled again, ignoring any failure of that
							// call, and the retry loop moves on to its next attempt.
							if (excecao.getCodigo().equals("PER86")) {
								try {
									perifericos.getLeitorCartao().desabilita();
								}
								catch (ExcecaoPerifericos ignore) {
								}
							}
							else {
								// Pergunta ao operador se deve tentar novamente
								EventoTeclado teclado = null;
								try {
									perifericos.limpaDisplay("Operador");
									perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV418"), "", new String[] { "ENTRA", "VOLTA" });
									// The operator answers PDV418 with a finalizer key: ENTRA
									// starts the next attempt, any other key abandons the retries.
									teclado = (EventoTeclado) perifericos.leDados(new long[] { 1L });
								}
								catch (ExcecaoNaoLocal x) {
									TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", x, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																											 pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
									pdv.trataExcecaoMic(trans, "ERRO9");
									return 2;
								}

								// Trata o tipo de saida
								if (teclado.getTeclaFinalizadora().equals("ENTRA")) {
									// Tenta reabilitar
									continue;
								}
								else {
									// Abandona as tentativas
									break;
								}
							}
						}
						catch (ExcecaoInteiroInvalido excecao) {
							// Indica o erro ocorrido e termina
							TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de cartao", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																											 getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
							// An ExcecaoInteiroInvalido from the reader calls ends the whole step
							// with 1 instead of retrying.
							pdv.trataExcecaoMic(trans, "ERRO6");
							return 1;
						}
					}

					// Caso tenha terminado sem conseguir ler
					if (numeroTentativas == 3) {
						// Three attempts used up: the step ends with 2.
						return 2;
					}
				}
				else {

					// Recuperar a trilha lida e efetuar as verificações
					try {
						// Copies the swiped tracks, flags, card type, holder name and external
						// number into CMOS. The Facilita flag is only ever set to true here, when
						// track 2 starts with "600534", so a true value from earlier is kept.
						cmos.setTrilha1(ev.getTrilha1());
						// Verifica se o cartão é um cartão Facilita
						if ((ev.getTrilha2() != null) && (ev.getTrilha2().startsWith("600534"))) {
							cmos.setCartaoFacilita(true);
						}

						cmos.setTrilha2(ev.getTrilha2());
						cmos.setWflags(ev.getFlags());
						cmos.setTipoCartao(ev.getTipoCartao());
						cmos.setNomeCliente(ev.getNomePortadorCartao());
						cmos.setNumeroCartaoExterno(ev.getNumeroExternoCartao());
					}
					catch (ExcecaoNaoLocal excecao) {
						// Indica o erro ocorrido e termina
						TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																										 getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(trans, "ERRO3");
						return 1;
					}

					// Pronto, sai do loop de acordo com o fluxo
					break;
				}
			}
			// ------------------------------------------------------------------
			else if (e instanceof EventoTeclado) {
				// A keyboard event is either a cancel (VOLTA) or a typed card number aligned to
				// the 19-character template.
				EventoTeclado teclado = (EventoTeclado) e;
				String numeroCartao;

				// Verifica se a tecla finalizadora é o voltar
				if (teclado.getTeclaFinalizadora().equals("VOLTA")) {
					try {
						// Cancel shows PDV421 and ends with 1, whether or not the display call
						// fails.
						perifericos.esperaVolta(MensagensPDV.getDescricao("PDV421"), "", "");
					}
					catch (ExcecaoNaoLocal x) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", x, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																											 getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(trans, "ERRO9");
						return 1;
					}
					return 1;
				}

				// Recupera o número digitado e verifica o tamanho
				numeroCartao = teclado.getStringLida();
				// The typed number is written to the debug log at level 3.
				CSIDebug.println("MicLeituraCartaoTEF :: processa() :: string lida = " + numeroCartao, 3);

				// The typed digits sit at the end of the string, after 19 minus the digit count
				// characters. Example: 16 digits give an offset of 3, so the string must be longer
				// than 3 characters. A null or too-short string shows PDV420 and prompts again.
				if ((numeroCartao == null) || (numeroCartao.length() <= ("ZZZZZZZZZZZZZZZZZZZ".length() - teclado.getNumCaracteresDigitados()))) {
					// Numero invalido, tentar de novo
					try {
						perifericos.esperaVolta(MensagensPDV.getDescricao("PDV420"), "", "");
					}
					catch (ExcecaoNaoLocal excecao) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																												pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
						pdv.trataExcecaoMic(trans, "ERRO9");
						return 2;
					}
				}
				else {

					// Keeps only the typed digits; continuing the example, substring(3) yields the
					// 16 digits.
					numeroCartao = numeroCartao.substring("ZZZZZZZZZZZZZZZZZZZ".length() - teclado.getNumCaracteresDigitados());
					CSIDebug.println("MicLeituraCartaoTEF :: processa() :: numero do cartao = " + numeroCartao, 3);
					// Fewer than 12 digits, such as 11, shows PDV420 and the loop prompts again.
					if (numeroCartao.length() < 12) { // Valida tamanho mínimo
						try {
							perifericos.esperaVolta(MensagensPDV.getDescricao("PDV420"), "", "");
						}
						catch (ExcecaoNaoLocal excecao) {
							TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																													pdv.getNumeroTransacao(), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
							pdv.trataExcecaoMic(trans, "ERRO9");
							return 2;
						}
					}
					else {
						// Recuperar o número digitado e efetuar as verificações
						try {
							// A typed card has an empty track 1, while track 2 and the external
							// number both hold the digits. tefDigitado and CARDTYP_DIG mark it as
							// typed, and the BIN check after the loop reads these fields.
							cmos.setTrilha1("");
							cmos.setTrilha2(numeroCartao);
							cmos.setNumeroCartaoExterno(numeroCartao);
							cmos.setTefDigitado(true);

							// Verifica se o cartao é um cartao Facilita
							if ((numeroCartao != null) && (numeroCartao.startsWith("600534"))) {
								cmos.setCartaoFacilita(true);
							}

							cmos.setTipoCartao(ConstantesParamsCTF.CARDTYP_DIG);
						}
						catch (ExcecaoNaoLocal excecao) {
							// Indica o erro ocorrido e termina
							TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																									 getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
							pdv.trataExcecaoMic(trans, "ERRO3");
							return 1;
						}
						// Leaves the reading loop with a typed number stored; the display is still
						// showing the prompt.
						break;
					}
				}
			}
		}
		
		/*******************************************************************************************************
		 * 
		 *  Fluxo para redirecionar para a autorização no caso de o BIN ser bandeirado
		 *  
		 * *****************************************************************************************************/
		 
		if( cmos.getTefDigitado() && (cmos.getEstado() != null) && (cmos.getEstado().getEstado().equals("RECEBIMENTO")) ){
			// The BIN check runs only for a typed card while the CMOS state is RECEBIMENTO, and
			// uses the external number stored above.
			boolean flagBandeirado = (AnalisadorBinCartaoAltsa.getMyInstance()).validaBinAltsa(cmos.getNumeroCartaoExterno());
			if (flagBandeirado) {
				// When the ping reports the external authorizer online, PDV1031 is shown, the
				// typed-card fields stored above are reset, and the step returns 1.
				if(varificaStatusAutorizadorExterno(pdv)){
					try {
						String msg = MensagensPDV.getDescricao("PDV1031");
						perifericos.esperaVolta(msg, "", "");
						
						cmos.setTrilha1(null);
						cmos.setTrilha2(null);
						cmos.setNumeroCartaoExterno(null);
						cmos.setTefDigitado(false);
						cmos.setTipoCartao(0);
						
						return 1;
					} catch (ExcecaoNaoLocal excecao) {
						// If esperaVolta fails, the step returns 2 before the reset, so the
						// typed-card fields stay in CMOS.
						return 2;
					}
				}
				// With the authorizer offline, MicAutorizacao gets the same arguments; a result of
				// 1 or 2 is passed back, and any other result falls through to clear the display
				// and return 0.
				int resposta = ((new MicAutorizacao()).processa(pdv, evento, parametros));
				if( resposta == 1 ) {
					return 1;
				}
				else if( resposta == 2 ) {
					return 2;
				}
			}
		}

		// Limpa o display e termina
		try {
			// Final path for every stored card that was not ended by the BIN check: clearing the
			// display gives 0, and a display failure gives 1.
			perifericos.limpaDisplay("Operador");
			return 0;
		}
		catch (ExcecaoNaoLocal excecao) {
			TransacaoErroPerifericos trans = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", excecao, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName()},
																													 getNumeroTransacao(pdv), pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
			pdv.trataExcecaoMic(trans, "ERRO9");
			return 1;
		}
	}

	/**********************************************************************************************************
	 * 
	 * Fluxo para cartões Altsa: verifica se o autorizador externo responde ao ping
	 *
	 **********************************************************************************************************/
	private boolean varificaStatusAutorizadorExterno( Componente pdv ) {

		/* verificar se o autorizador está fora */
		boolean flagAutorizadorOnline = true;
		// Null streams are passed to the inherited enviaMensagemPing. Only
		// ExcecaoAutorizadorExternoOff makes the result false; a normal return counts as online.
		try{
			InputStream entrada = null;
			OutputStream saida = null;
			
			enviaMensagemPing( pdv, entrada ,saida );
			
		}catch( ExcecaoAutorizadorExternoOff e ) {
			flagAutorizadorOnline = false;
		}
		
		return flagAutorizadorOnline;
	}

	/**
	 * Traduz o código de erro gerado pela leitora de cartões na mensagem a ser
	 * exibida ao operador. No código "PER774", os caracteres após a constante
	 * são usados como detalhe numérico na mensagem.
	 */
	private String trataErro(String codErro) {
		// Maps reader error codes to MensagensPDV keys; any unlisted code falls back to PDV436,
		// the same text as PER773.
		CSIDebug.println("MicLeituraCartaoTEF :: trataErro() :: codigo de retorno " + codErro);
		String msg = "";
		if (codErro.equals("PER84"))
			msg = MensagensPDV.getDescricao("PDV439");
		else if (codErro.equals("PER769"))
			msg = MensagensPDV.getDescricao("PDV422");
		else if (codErro.equals("PER771"))
			msg = MensagensPDV.getDescricao("PDV434");
		else if (codErro.equals("PER772"))
			msg = MensagensPDV.getDescricao("PDV435");
		else if (codErro.equals("PER773"))
			msg = MensagensPDV.getDescricao("PDV436");
		else if (codErro.startsWith("PER774")) {
			msg = MensagensPDV.getDescricao("PDV437");

			// Retorno de erro de leitura no leitor de cartao
			String detalhe = "";
			// The detail is whatever follows the six characters of "PER774"; for "PER77412" it is
			// "12".
			if (codErro.length() > 6)
				detalhe = codErro.substring(6);

			// With no detail, or a PDV437 text shorter than 20 characters, PDV438 is used instead.
			// Otherwise the first 20 characters are formatted with the detail as an Integer and
			// cut back to 20, and the rest of the message is appended unchanged. A non-numeric
			// detail makes new Integer throw NumberFormatException, which this method does not
			// catch.
			if ((detalhe.length() <= 0) || (msg.length() < 20))
				msg = MensagensPDV.getDescricao("PDV438");
			else
				msg = StringUtil.sprintf(msg.substring(0, 20), new Object[] { new Integer(detalhe)}).substring(0, 20) + msg.substring(20);
		}
		else
			msg = MensagensPDV.getDescricao("PDV436");
		return msg;
	}

}
