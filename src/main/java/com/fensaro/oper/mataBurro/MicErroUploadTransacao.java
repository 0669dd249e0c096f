/*
 * Records an "Off line" failure for the current operation: processa builds an invalid-data error
 * transaction from the component's macro-operation state, transaction number, component number and
 * store code. It passes that transaction to the component's exception handler and returns 0.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicErroUploadTransacao extends MicTelasMB {
    public final int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) {
        CSIDebug.println("MicErroUploadTransacao:: processa");
        // The ExcecaoObjetoInvalido is created here rather than caught, and the class name in the
        // array marks this step as the error's source.
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                "Off line", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName() }, componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);
        return 0;
    }
}
