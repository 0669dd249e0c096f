/*
 * Asks for a user authorization for a parameterized operation, unless the sale origin read from
 * the CMOS is "05". It reads the component as a PDV and the CMOS manager from the peripherals,
 * then looks up the current macro-operation state. If that state's macro operation uses ID
 * reading, it turns on scanner ID reading for the authorization call. It then asks the PDV
 * authorization manager for an authorization, checked against the function list in the general
 * parameter FUNCOES_AUTORIZAM_TRANS_SIS_EXT. It saves the result in the CMOS and maps it to return
 * code 0, 1 or 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.GerenciadorAutorizacoesPDV;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacaoComTipoLeituraID;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicAutorizacaoFuncoesParametrizadas extends MicAutorizacao {

	private static final String OPERACAO_NAO_AUTORIZADA = "ENOP04";

	/**
	 * Indica formato inválido para os dados digitados
	 */

	private static final String FORMATO_NUMERICO_RUIM = "CFPAPO03";

	private static final String ERRO_ACESSO_EVENTOS = "PDV164";

	private static final String EVENTO_NAO_ENCONTRADO = "PDV165";

	private TransacaoErro transacaoErroGenerico;

	/**
	 * Returns 2 on any cast, state lookup, authorization or CMOS failure. It also returns 2 when
	 * an authorization comes back that does not require authorization, 0 when one comes back that
	 * does, and 1 when none comes back.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		String valor = "";
		PDV pdv = null;
		GerenciadorCMOS ger = null;
		// Pega o controlador de perifericos
		ControladorPerifericos control = (componente.getPerifericos());
		// Pega os parametros internacionais do componente
		componente.getConfiguracao().getParametroInternacionalizacao();
		// Casta o componente para acessar o gerenciador de usuarios e o gerenciador de
		// autorizacoes
		// Casta o periferico CMOS para acessar o gerenciador CMOS
		try {
			// Both casts share one handler, so a component that is not a PDV and a CMOS that is
			// not a GerenciadorCMOS are reported alike, as an invalid-data transaction with code
			// EX13.
			pdv = (PDV) componente;
			ger = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException cce) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(
					"EX13"), componente.getEstadoMacroOperacao(), new String[] { this
					.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		String procedenciaVenda = ger.getProcedenciaVenda();
		// With sale origin "05" the method returns 0 before the state lookup and before any
		// prompt, and leaves the CMOS authorization fields untouched.
		if (procedenciaVenda != null && procedenciaVenda.equals("05"))
			return 0;

		EstadoMacroOperacao est = null;
		try {
			// Uses the inherited state lookup; if it throws ExcecaoNaoLocal, the stored generic
			// error transaction is handed to the component and logged before returning 2.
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

			// A message already stored in the CMOS takes precedence; a null or empty one falls
			// back to the macro operation's description.
			if (mensagem == null || mensagem.equals(""))
				mensagem = macroOperacao.getDescricao();
			try {
				MacroOperacao macro = est.getMacroOperacao();
				// Only macro operations of the ID-reading subtype change the scanner flag; for
				// others the flag keeps its current value during the call.
				if (macro instanceof MacroOperacaoComTipoLeituraID) {
					boolean leituraIdScanner = ((MacroOperacaoComTipoLeituraID) macro).isLeituraIdScanner();
					pdv.getGerenciadorUsuario().setLeituraIdMatScanner(leituraIdScanner);
				}
				CSIDebug.println("MicAutorizacaoFuncoesParametrizadas.processa - ger.getPerfilAutorizador() = " + ger.getPerfilAutorizador());
				
				// The comma or other format of this parameter is interpreted by
				// autorizacaoFuncoesParametrizadas, which also gets the operator, the prompt
				// message and this micro.
				String funcoes = ParametrosGeraisPDV.getDescricao("FUNCOES_AUTORIZAM_TRANS_SIS_EXT");
				autorizacao = ((GerenciadorAutorizacoesPDV) pdv.getGerenciadorAutorizacoes())
						.autorizacaoFuncoesParametrizadas(ger.getOperador(), funcoes, pdv, mensagem, this);
			} catch (ExcecaoNaoLocal e1) {
				return 2;
			} finally {
				// The scanner flag is reset on every exit from the block, including the early
				// return 2, so it is set only while the authorization prompt runs.
				pdv.getGerenciadorUsuario().setLeituraIdMatScanner(false);
			}

		try {
			// Salva dados obtidos do gerenciador de autorizacoes
			if (autorizacao != null) {
				ger.setAutorizacaoUsuario(autorizacao);
			}
			// The stored message is cleared even when no authorization was obtained, so the next
			// run falls back to the macro description unless something sets it again.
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
			// Reached only when an authorization came back that requires authorization; the branch
			// above returns 2 when it does not, and the one below returns 1 when none came back.
			return 0;
		} else if (autorizacao == null)
			return 1;
		else
			// Autorizacao invalida
			return 2;
	}

}
