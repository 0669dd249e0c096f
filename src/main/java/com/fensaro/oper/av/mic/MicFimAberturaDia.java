/*
 * Shows the INICIO_DIA_OK message from the message table, titled with MSG_TIT_ABERTURA, through
 * the AV component's message manager and returns 0. A component that is not an AV is reported to
 * trataExcecaoMic as ERRO_DADO_INVALIDO, and the method returns 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;

public class MicFimAberturaDia extends MicroOperacao {
	/** mensagem para título da janela */
	public static final String MSG_TIT_ABERTURA = "MSG_TIT_ABERTURA";
	
	
	/**
	 * imprime mensagem através do CMM
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal{
		
		AV av = null;
		try {
			av = (AV) componente;
		} catch (ClassCastException ex){
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido", 
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), 
					new String[]{this.getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(
				transacaoErro,
				"ERRO_DADO_INVALIDO");

			return 2;
		}

		// The message manager is taken from the cast AV, so this line runs only when the cast
		// succeeded.
		CSIMessageManager telaMensagem = av.getMessageManager();
		
		MensagensAV mensagens = new MensagensAV();
		
		// Both the body and the title are looked up in a fresh MensagensAV with an empty second
		// argument.
		telaMensagem.mostraMensagem(mensagens.getMsg("INICIO_DIA_OK",""), mensagens.getMsg(MSG_TIT_ABERTURA,""));
		
		return 0;
	}

}
