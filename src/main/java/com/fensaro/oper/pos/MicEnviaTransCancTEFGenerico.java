/*
 * Runs the card-cancellation step of a point-of-sale operation. It reads the pending cancellation
 * parameters from CMOS storage and asks the operator to confirm the NSU and amount. It then sends
 * the cancellation to the CTF through the PDV's CxTef, stores the response back in CMOS, and shows
 * the approval text. Each TEF exception type leads to a shared error routine that decrements the
 * CMOS TEF counter and shows either the CTF's own text or a local message. processa must run
 * before processaErro, because processa sets the shared control and cmos fields.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.CxTef;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFCartaoInvalido;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicEnviaTransCancTEFGenerico extends MicroOperacao {

	/**
	 * Peripheral controller of the current component, set on each processa call and reused by
	 * processaErro for display and keyboard access.
	 */
	private ControladorPerifericos control;
	/**
	 * CMOS manager taken from the controller in processa; it supplies the cancellation parameters
	 * and event counter, stores the CTF response, and is where processaErro decrements the TEF
	 * counter.
	 */
	private GerenciadorCMOS cmos;

	/**
	 * Message keys resolved through MensagensPDV.getDescricao; the TEF ones are picked per
	 * exception type in the catch blocks, and MENSAGEM16 is shown while the CTF call is in
	 * progress.
	 */
	private static final String MENSAGEM5 = "TEF05";
	private static final String MENSAGEM6 = "TEF06";
	private static final String MENSAGEM7 = "TEF07";
	private static final String MENSAGEM8 = "TEF08";
	private static final String MENSAGEM9 = "TEF09";
	private static final String MENSAGEM10 = "TEF10";
	private static final String MENSAGEM11 = "TEF11";
	private static final String MENSAGEM12 = "TEF12";
	private static final String MENSAGEM13 = "TEF13";
	private static final String MENSAGEM14 = "TEF14";
	private static final String MENSAGEM15 = "TEF15";
	private static final String MENSAGEM16 = "ENOP19";

	/**
	 * Returns 0 when the CTF response was stored, 2 when the operator backs out or the
	 * confirmation screen fails, and 1 for a non-PDV component, a display or CMOS failure, or any
	 * caught TEF exception.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao,
			ParametroMacroOperacao macroOperacao) {

		CSIDebug.println("MicEnviaTransCancTEF :: processa() :: Vou enviar a transacao ao CTF...", 3);
		// Only a PDV owns a CxTef, so any other component is rejected in the else branch at the
		// end.
		if (componente instanceof PDV) {
			PDV pdv = (PDV) componente;
			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
			CxTef cxTef = pdv.getCxTef();

			control = componente.getPerifericos();
			cmos = (GerenciadorCMOS) control.getCmos();

			// CMOS must already hold a generic cancellation parameter set here; its value and NSU
			// feed both the confirmation screen and the request sent to the CTF.
			ParamsTransCancelamentoGenerico paramsTrans = (ParamsTransCancelamentoGenerico) cmos.getParamsTransCTF();
			EventoTeclado eventoTeclado = null;
			CSIBigDecimal valor = ((ParamsTransCTF) paramsTrans).getValor();
			String nsuCanc = paramsTrans.getNsuCancelamento();

			// With NSU "123" and a value V formatted by the locale parameters, the text is "123",
			// four spaces, then V; a null NSU prints as "null" through String.valueOf.
			String msg = new StringBuffer(String.valueOf(nsuCanc)).append("    ").append(inter.numeroToString(valor))
					.toString();
			// Brings the NSU and amount part to 20 positions with spaces before the PDV427
			// description is appended after it.
			msg = StringUtil.completaString(msg, 20, ' ', false);
			msg = new StringBuffer(String.valueOf(msg)).append(MensagensPDV.getDescricao("PDV427")).toString();
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(msg, "", new String[] { "ENTRA", "VOLTA" });
				// Waits for a single keyboard event; its finalizing key decides whether the
				// cancellation goes ahead.
				eventoTeclado = (EventoTeclado) control.leDados(new long[] { 1L });
			} catch (ExcecaoNaoLocal ex) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido no Display ou Teclado", ex, componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
								.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}

			// operador desistiu do cancelamento
			if (eventoTeclado.getTeclaFinalizadora().equals("VOLTA")) {
				// Returns before anything reaches the CTF, so the CMOS counter and stored
				// responses stay as they were.
				return 2;
			}
			// Every path that reaches the final return overwrites this with 0 on success or with
			// the 1 that processaErro returns.
			int resultado = -1;
			RetornoOperacaoTEF resposta = null;

			// Only the TEF exceptions thrown by enviaTransCartao reach the catch blocks below;
			// display and CMOS failures inside are handled locally and return 1 without calling
			// processaErro.
			try {

				try {
					control.limpaDisplay("Operador");
					// This message stays on screen for as long as the CTF call blocks.
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM16), "");
				} catch (ExcecaoNaoLocal e) {

					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 1;
				}

				// "31": código da transação de cancelamento enviado ao CTF
				resposta = cxTef.enviaTransCartao(paramsTrans, "31")
						.getRetornoOperacaoTEF();

				// Runs after the CTF has answered; if clearing fails, the method returns 1 before
				// the response is stored in CMOS.
				try {
					control.limpaDisplay("Operador");
				} catch (ExcecaoNaoLocal e) {

					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 1;
				}

				// The request amount is copied into the response before the CMOS record is built,
				// so the stored response carries the value that was cancelled.
				if (resposta instanceof RespostaCTF) {
					((RespostaCTF) resposta).setValorTotal(((ParamsTransCTF) paramsTrans).getValor());
				}

				try {
					// The record bundles the CTF response, the request parameters and the current
					// CMOS event counter; incluiRespostaCTF then persists it.
					RespostaCTFCMOS respostaCmos = new RespostaCTFCMOS((RespostaCTF) resposta, paramsTrans, cmos
							.getContadorEventoTransacao());
					cmos.incluiRespostaCTF(respostaCmos);
				} catch (ExcecaoNaoLocal e) {

					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 1;
				}

				// Set only after the response is stored; the approval screen below cannot change
				// it back.
				resultado = 0;

				String msgAprovacao = MensagensPDV.getDescricao("TEF42");
				// A failure here is reported with ERRO9 but does not return, so the method still
				// returns 0 because the cancellation is already recorded.
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(msgAprovacao, "");
					control.leDados(new long[] { 1L });

				} catch (ExcecaoNaoLocal e) {

					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO9");
				}

			} catch (ExcecaoTEFCartaoInvalido e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try {
					resultado = processaErro(MENSAGEM5, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			} catch (ExcecaoTEFNaoInicializado e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try {
					resultado = processaErro(MENSAGEM6, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			} catch (ExcecaoTimeOut e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try {
					resultado = processaErro(MENSAGEM7, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			} catch (ExcecaoLimiteExcedido e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try {
					resultado = processaErro(MENSAGEM8, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			} catch (ExcecaoErroParametros e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try {
					resultado = processaErro(MENSAGEM9, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}

			} catch (ExcecaoOperacaoNaoAutorizada e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				try {
					resultado = processaErro(MENSAGEM13, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			} catch (ExcecaoAutorizadoraOffLine e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);

				try {
					resultado = processaErro(MENSAGEM11, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			} catch (ExcecaoErroComunicacao e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				try {
					resultado = processaErro(MENSAGEM12, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			} catch (ExcecaoErroCTF e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				try {
					resultado = processaErro(MENSAGEM13, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			} catch (ExcecaoErroIntertef e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				try {
					resultado = processaErro(MENSAGEM14, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			} catch (ExcecaoTransacaoPendente e) {
				TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e, componente
						.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
						.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
						.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				try {
					resultado = processaErro(MENSAGEM15, false, e);
				} catch (ExcecaoNaoLocal ex) {

					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido em algum periferico", ex, componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
									.getCodigoLoja());

					componente.trataExcecaoMic(transacaoErroUm, "ERRO10");
					return 1;
				}
			}

			// Either 0 from the success path or 1 from processaErro in a catch block.
			return resultado;

		} else {
			// A component that is not a PDV is logged as an invalid-data error with key ERRO18,
			// and nothing is read from CMOS or sent to the CTF.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente
							.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente
							.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;
		}
	}

	/**
	 * Decrementa o contador de transações TEF e mostra ao operador a mensagem do CTF
	 * (ou a mensagem local correspondente), aguardando uma tecla.
	 */
	private final int processaErro(String constMensagem, boolean mensagemTEF, ExcecaoTEF excecao)
			throws ExcecaoNaoLocal {

		// The counter is decremented before any display work, so it has already dropped even when
		// the display or keyboard throws ExcecaoNaoLocal afterwards.
		cmos.decrementaContadorTransTEF();

		String mensagem;

		// When mensagemTEF is false the argument is a MensagensPDV key to look up; when it is true
		// the argument is already the text to show.
		if (!mensagemTEF)
			mensagem = MensagensPDV.getDescricao(constMensagem);
		else
			mensagem = constMensagem;

		// A non-blank CTF message takes priority over the local text and is shown with only the
		// VOLTA key; the trim means a message of only spaces counts as blank.
		if (!mensagemTEF && excecao.getMensagemCTF().trim().length() > 0) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(excecao.getMensagemCTF(), "",
					new String[] { "VOLTA" });
			control.leDados(new long[] { 1L });
		} else {
			// Reached when there is no usable CTF text or when mensagemTEF is true; it shows the
			// resolved text with both VOLTA and ENTRA.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(mensagem, "", new String[] { "VOLTA",
					"ENTRA" });
			CSIDebug.println("imprimiu a mensagem...");
			control.leDados(new long[] { 1L });
		}
		// Always 1, whichever key is pressed; only an ExcecaoNaoLocal from the display or keyboard
		// leaves the method another way.
		return 1;
	}
}
