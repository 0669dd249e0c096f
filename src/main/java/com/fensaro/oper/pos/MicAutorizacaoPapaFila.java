/*
 * Handles authorization of a queue-busting order ("papa fila") kept in the CMOS. It reads the
 * event and display state, moves the pending authorization value and percentage out of the CMOS,
 * and looks up the current macro-operation state. An authorization is requested only when the
 * order has status 1 and no authorizer key yet. On success, processa stores the authorizer's key
 * in the order and queues an "ENTRA" event. retornaEstadoMacroOperacao loads the state inside a
 * database transaction; on every failure it fills the shared transacaoErroGenerico field before
 * throwing, and processa reads that field to report the error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorAutorizacoesPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicAutorizacaoPapaFila extends MicroOperacao {

	/**
	 * Message code shown to the operator when the operations database or state records cannot be
	 * accessed.
	 */
	private static final String ERRO_ACESSO_EVENTOS = "PDV164";

	/**
	 * Message code shown to the operator when no macro-operation state matches the current state
	 * and operation key.
	 */
	private static final String EVENTO_NAO_ENCONTRADO = "PDV165";
	
	/**
	 * Message code whose description becomes the authorization prompt when a queue-busting order
	 * is awaiting its authorizer.
	 */
	protected static final String AUDITORIA_CODIGO = "PDV1129";

	/**
	 * Written by retornaEstadoMacroOperacao just before each exception it throws, so it is
	 * meaningful only right after a failed call; a successful call leaves the previous value in
	 * place.
	 */
	private TransacaoErro transacaoErroGenerico;

	public TransacaoErro getTransacaoErroGenerico() {
		return transacaoErroGenerico;
	}

	/**
	 * Returns 0 when no authorization is needed: sale origin "05", no pending queue-busting order,
	 * or a display read failure. It also returns 0 for an authorization that requires
	 * authorization. It returns 1 when no authorization came back, and 2 on cast, CMOS or lookup
	 * failure or when the returned authorization does not require authorization.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		String valor = "";
		PedidoPapaFila papaFila = null;
		boolean autorizaPapaFila = false;
		PDV pdv = null;
		GerenciadorCMOS ger = null;
		// Pega o controlador de perifericos
		ControladorPerifericos control = (componente.getPerifericos());
		// Pega os parametros internacionais do componente
		ParametrosInternacionalizacao param = componente.getConfiguracao().getParametroInternacionalizacao();
		// Casta o componente para acessar o gerenciador de usuarios e o gerenciador de
		// autorizacoes
		// Casta o periferico CMOS para acessar o gerenciador CMOS
		String mensagemAntesAutoriza = "";
		int colunaEdicao = 0;
		try {
			// The event parameter is used as typed text only when it is a String; otherwise valor
			// stays empty.
			if (evento.getParam() instanceof String)
				valor = (String) evento.getParam();
			pdv = (PDV) componente;
			ger = (GerenciadorCMOS) control.getCmos();
			papaFila = ger.getPedidoPapaFila();
			try {
				// Only the current display text and cursor column are kept; a read failure is
				// reported with code ERRO18 and ends the micro with 0, not 2.
				mensagemAntesAutoriza = control.getDisplay().getTexto();
				control.getDisplay().getNumLinhas();
				control.getDisplay().getNumColunas();
				control.getDisplay().getLinhaAtual();
				colunaEdicao = control.getDisplay().getColunaAtual();
			} catch (ExcecaoLocal e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 0;
			}
		} catch (ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(
					"EX13"), componente.getEstadoMacroOperacao(), new String[] { this
					.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		// The value and percentage are read before they are cleared below, so this request alone
		// receives them and later authorizations start with null limits; swapping the two steps
		// would pass nulls.
		CSIBigDecimal valorAutorizacao = ger.getValorAutorizacao();
		CSIBigDecimal valorPercentualAutorizacao = ger.getValorPercentualAutorizacao();

		try {
			ger.setValorAutorizacao(null);
			ger.setValorPercentualAutorizacao(null);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this
							.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		String procedenciaVenda = ger.getProcedenciaVenda();
		// Sale origin "05" returns 0 after the CMOS limits are cleared but before any state lookup
		// or prompt.
		if (procedenciaVenda != null && procedenciaVenda.equals("05"))
			return 0;

		CSIBigDecimal dValor = CSIBigDecimal.getZero();
		// Only all-digit text is converted, for example "1250" passes the check and goes through
		// stringToNumero and reduzPotenciaNum. "12,50" or an empty value leaves dValor at zero,
		// and a NumberFormatException is ignored.
		if (valor != null && !valor.equals("")) {
			boolean isNumber = true;
			for (int i = 0; i < valor.length() && isNumber; i++)
				isNumber = isNumber && Character.isDigit(valor.charAt(i));
			if (isNumber)
				try {
					dValor = param.stringToNumero(valor);
					dValor = param.reduzPotenciaNum(dValor);
				} catch (NumberFormatException nfe) {
				}
		}

		EstadoMacroOperacao est = null;
		try {
			// On failure the lookup has already shown a message and set transacaoErroGenerico,
			// which is handed to the component and logged here.
			est = this.retornaEstadoMacroOperacao(control, ger, componente);
		} catch (ExcecaoNaoLocal e1) {
			componente.trataExcecaoMic(transacaoErroGenerico);
			CSIDebug.println(transacaoErroGenerico.toString(), 3);
			return 2;
		}

		// Avalia o tipo de operação
		AutorizacaoUsuario autorizacao = null;

			// Determina a autorização do usuário
			String mensagem = ger.getMensagemAutorizacao();
			// A queue-busting order awaits authorization when it has status 1 and no authorizer
			// key; the prompt message is then replaced by the audit message.
			if (ger.getPedidoPapaFila() != null
					&& ger.getPedidoPapaFila().getStatusPapaFila() == 1
					&& ger.getPedidoPapaFila().getChapaAutorizador() == null) {
				mensagem = MensagensPDV.getDescricao(AUDITORIA_CODIGO);
				autorizaPapaFila = true;
			}

			try {
				// Scanner ID reading follows the macro operation's setting only for the ID-reading
				// subtype of macro operation.
				MacroOperacao macro = est.getMacroOperacao();
				if (macro instanceof MacroOperacaoComTipoLeituraID) {
					boolean leituraIdScanner = ((MacroOperacaoComTipoLeituraID) macro).isLeituraIdScanner();
					pdv.getGerenciadorUsuario().setLeituraIdMatScanner(leituraIdScanner);
				}
				// The request passes the state's event accessibility, the flag true and the
				// captured value and percentage limits; without a pending order the method returns
				// 0 and the finally block still runs.
				if (autorizaPapaFila)
					autorizacao = ((GerenciadorAutorizacoesPDV) pdv.getGerenciadorAutorizacoes())
							.autorizacao(ger.getOperador(), est.getAcessibilidadeEventos(), true, valorAutorizacao,
									valorPercentualAutorizacao, pdv, mensagem, this);
				else
					// Sem autorizacao de papa fila pendente, segue adiante
					return 0;
			} catch (ExcecaoNaoLocal e1) {
				return 2;
			} finally {
				// Resets scanner ID reading on every exit from the block, including the early
				// returns.
				pdv.getGerenciadorUsuario().setLeituraIdMatScanner(false);
			}

		try {
			// Salva dados obtidos do gerenciador de autorizacoes
			if (autorizacao != null) {
				ger.setAutorizacaoUsuario(autorizacao);
				if (autorizaPapaFila) {
					// Records who authorized by storing the authorizer's key string in the order
					// read at the start, then writes the order back to the CMOS.
					papaFila.setChapaAutorizador(autorizacao.getAutorizador().getChaveString());
					ger.setPedidoPapaFila(papaFila);
				}
			}
			// Cleared even when no authorization was obtained, so a stale prompt is not reused by
			// a later micro.
			ger.setMensagemAutorizacao("");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this
							.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
							.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		// Avalia o tipo de autorizacao
		if (autorizacao != null && !autorizacao.getRequerAutorizacao())
			return 2;
		else if (autorizacao != null) {
			if (autorizaPapaFila) {
				try {
					// Queues an "ENTRA" event from the same source as the incoming event; a
					// failure to queue it is ignored and the method still returns 0.
					EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
							(GeradorEventoTransicaoEstado) evento.getSource(), "ENTRA", " ");
					ger.incluiElementoFilaEventos(eventoTransicao);
				} catch (ExcecaoNaoLocal e) {
				}

			}
			// Reached only for an authorization that requires authorization; one that does not
			// returns 2 above, and a missing one returns 1 below.
			return 0;
		} else if (autorizacao == null)
			return 1;
		else
			// Autorizacao invalida
			return 2;
	}

	/**
	 * Metodo que retorna o estado de macro operacao
	 * 
	 * @param control
	 * @param ger
	 * @throws ExcecaoNaoLocal
	 */
	public EstadoMacroOperacao retornaEstadoMacroOperacao(ControladorPerifericos control, GerenciadorCMOS ger, Componente componente)
			throws ExcecaoNaoLocal {
		EstadoMacroOperacao est = null;
		CADBancoOperacoes cad;
		try {
			// If the operations database cannot be reached, the operator sees the access-error
			// message with a "VOLTA" option and leDados waits before the database error is stored
			// and wrapped. If the display or keyboard fails, the peripheral error is stored and
			// that exception is thrown instead.
			cad = componente.getConcentradorCadastros().getCadastroBancoOperacoes();
		} catch (ExcecaoLocal y) {
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS), "", new String[] { "VOLTA" });
				long[] evs = { 1L };
				control.leDados(evs);
			} catch (ExcecaoNaoLocal e1) {
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1
						.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
						this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());
				throw e1;
			}

			transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", y, componente
					.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(y);
		}
		try {
			// The state is looked up inside this transaction by a key built from the CMOS's
			// current state and current operation key; commit follows only a successful lookup.
			cad.beginTransaction(6);
			try {
				est = componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes().busca(
						new ChaveEstadoMacroOperacao(ger.getEstado(), ger.getChaveOperacaoCorrente()));
			} catch (ExcecaoCADFatal y) {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS), "", new String[] { "VOLTA" });
					long[] evs = { 1L };
					control.leDados(evs);
				} catch (ExcecaoNaoLocal e1) {
					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1
							.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
					throw e1;
				}

				// A failed rollback is ignored so that the lookup error, not the rollback error,
				// is the one recorded and thrown.
				try {
					cad.rollbackTransaction();
				} catch (ExcecaoLocal g) {
					// nada a fazer
				}
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", y, componente
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw new ExcecaoNaoLocal(y);
			} catch (ExcecaoObjetoInexistente y) {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(EVENTO_NAO_ENCONTRADO), "", new String[] { "VOLTA" });
					long[] evs = { 1L };
					control.leDados(evs);
				} catch (ExcecaoNaoLocal e1) {
					transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1
							.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
							this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
									.getConfiguracao().getCodigoLoja());
					throw e1;
				}

				try {
					cad.rollbackTransaction();
				} catch (ExcecaoLocal g) {
					// nada a fazer
				}
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", y, componente
						.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw new ExcecaoNaoLocal(y);
			} catch (ExcecaoNaoLocal y) {
				transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", y.getExcecaoOriginal(),
						componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this
								.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente
								.getConfiguracao().getCodigoLoja());
				throw y;
			}
			cad.commitTransaction();
		} catch (ExcecaoLocal f) {
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_EVENTOS), "", new String[] { "VOLTA" });
				long[] evs = { 1L };
				control.leDados(evs);
			} catch (ExcecaoNaoLocal e1) {
				transacaoErroGenerico = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e1
						.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
						this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
								.getCodigoLoja());
				throw e1;
			}

			try {
				cad.rollbackTransaction();
			} catch (ExcecaoLocal g) {
				// nada a fazer
			}
			transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", f, componente
					.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(f);
		}
		return est;
	}
}
