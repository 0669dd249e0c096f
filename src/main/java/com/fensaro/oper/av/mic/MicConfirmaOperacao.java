/*
 * Asks the operator to confirm the current macro-operation by showing its description, followed by
 * a question mark, on the AV screen. It turns the reply into a result code: 0 for yes, 1 for no,
 * and 2 when the component is not an AV or the reply is any other value. Both failure paths report
 * through the component's trataExcecaoMic before returning 2.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Indica se a operação será confirmada ou não
 *
 */
public class MicConfirmaOperacao extends MicroOperacao {

    /**
     * Constantes para pegar as mensagens do .properties
     */
    private final static String MSG_CONFIRMA_OPERACAO = "MSG_CONFIRMA_OPERACAO";


    public final int processa(Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao mo) {
		CSIDebug.println("MicConfirmaOperacao:: processa -> INICIO");
		
		int retorno;
		AV av = null;
		// The cast must succeed before the dialog can be shown, because mostraMensagemTela is
		// called on the AV; a non-AV component ends here with code 2 and nothing is displayed.
		try {
			av = (AV) comp;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		// exibe a mensagem de confirmação... se o usuário clicar em sim o retorno será 0 e 1 caso não.
		
		int resp = av.mostraMensagemTela(3, mo.getDescricao() + "?");
		CSIDebug.println("MicConfirmaOperacao:: processa - retorno = " + resp);
		
		// Only 0 and 1 pass through unchanged; any other reply, say -1, is logged as invalid data
		// and becomes 2.
		if(resp == 0) retorno = 0;
		else if(resp == 1) retorno = 1;
		else {
			TransacaoErroDadoInvalido transErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoLocal("Dado inválido"), comp.getEstadoMacroOperacao(), new String[] {getClass().getName()}, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transErro, "ERRO_DADO_INVALIDO");
			retorno = 2;
		}
		
		return retorno;
	}
}
