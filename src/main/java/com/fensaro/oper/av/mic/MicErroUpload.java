/*
 * Reports an "Off line" invalid-data error transaction to the AV component's handler with the
 * ERRO_BD_TRANSACOES message key, whatever the event. It always returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicErroUpload extends MicroOperacao {

    public MicErroUpload() {        
    }

    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicaoEstado,
                                ParametroMacroOperacao pmo) {
        CSIDebug.println("MicErroUpload:: processa");

    	AV av = (AV)componente;
        ExcecaoObjetoInvalido exc =new ExcecaoObjetoInvalido();

      // The transaction is built around a new empty ExcecaoObjetoInvalido and tagged with this
      // class name, the component's transaction number, component number and store code.
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Off line", exc, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
      av.trataExcecaoMic(transacaoErro, "ERRO_BD_TRANSACOES");

        return 0;
    }

}
