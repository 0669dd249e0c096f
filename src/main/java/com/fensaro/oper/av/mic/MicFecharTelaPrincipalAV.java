/*
 * Closes the main window of an AssistenteVendas component. After checking that the component is a
 * non-null AssistenteVendas, it cancels all frames held by the screen manager's frame manager,
 * then disposes the main window and returns 0. An invalid component raises ExcecaoNaoLocal with
 * MSG_ERRO_PARAM_MIC. A main window not yet created raises ExcecaoNaoLocal with MSG_ERRO_PROG. Any
 * RuntimeException on the way is rethrown the same way with MSG_ERRO_PROG.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

public class MicFecharTelaPrincipalAV extends MicroOperacao {
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal {
		try {
			CSIDebug.println(
				"MicFecharTelaPrincipal:processa:inicio do cancelamento de uma tela");

			if (componente == null
				|| !(componente instanceof AssistenteVendas)) {

				CSIDebug.println(
					"MicFecharTelaPrincipal:processa:componente inválido");
				throw new ExcecaoNaoLocal(
					new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"),
					"MSG_ERRO_PARAM_MIC");
			}

			/* verificando se a tela principal já foi criada */
			AssistenteVendas av = (AssistenteVendas) componente;
			// A null main window means it was never created; that case is raised as a program
			// error below rather than skipped.
			if (av.getTelaPrincipalAV().getTelaPricipal() != null) {
				CSIDebug.println("MicFecharTelaPrincipal:processa-> Tela Principal ainda ja criada");
				CSIDebug.println("MicFecharTelaPrincipal:processa-> Cancelando todos os frames");
				// The other frames are cancelled first, and only then is the main window disposed.
				av.getScreenManager().getGerenciadorFrame().cancelAllFrames();

				CSIDebug.println("MicFecharTelaPrincipal:processa-> Cancelando tela principal");
				av.getTelaPrincipalAV().getTelaPricipal().dispose();
			} else {
				CSIDebug.println("MicFecharTelaPrincipal:processa-> Tela Principal ainda nao criada");
				throw new ExcecaoNaoLocal(
					new ExcecaoTelaAbend("MSG_ERRO_PROG"),
					"MSG_ERRO_PROG");
			}

			CSIDebug.println(
				"MicFecharTelaPrincipal:processa:fim do cancelamento de uma tela");
			return 0;
		} catch (RuntimeException e) {
			// Unchecked failures, such as a null somewhere in the getter chains above, reach
			// callers as ExcecaoNaoLocal, with the original exception passed to ExcecaoTelaAbend.
			throw new ExcecaoNaoLocal(
				new ExcecaoTelaAbend("MSG_ERRO_PROG", e),
				"MSG_ERRO_PROG");
		}
	}
}
