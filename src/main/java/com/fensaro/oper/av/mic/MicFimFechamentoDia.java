/*
 * Shows the end-of-day completion message on the component's message manager, with the text and
 * title looked up from MensagensAV by key. processa first casts the component to AV. If the cast
 * fails, it builds an invalid-data error transaction, hands it to the component's trataExcecaoMic
 * and returns 2. Otherwise it returns 0 after showing the message.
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

/**
 * Mostra a mensagem de fim do fechamento do dia.
 */


public class MicFimFechamentoDia extends MicroOperacao {

	/**
	 * Key of the title text, passed to MensagensAV.getMsg with an empty second argument.
	 */
	public static final String MSG_TIT_FECHAMENTO = "MSG_TIT_FECHAMENTO"; 

	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao parametro) throws ExcecaoNaoLocal {

		int retorno = 0;
		AV av = null;

		// The cast is the method's only type check: a ClassCastException becomes return code 2
		// instead of propagating.
		try {
			av = (AV) componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido
					.getTransacao(
							"Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		CSIMessageManager telaMensagem  = av.getMessageManager();
		MensagensAV mensagens = new MensagensAV();
		
		// Both lookups pass an empty string as the second argument of getMsg.
		telaMensagem.mostraMensagem(mensagens.getMsg("FIM_DIA_OK", ""), 
									mensagens.getMsg(MSG_TIT_FECHAMENTO, ""));
		
		
		return retorno;
	}

}
