/*
 * Carries the answer of a refund query as a Mensagem: setResposta stores the
 * ResponseConsultaReembolso and getResposta returns that same reference, unchanged.
 */
package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.reembolso.ResponseConsultaReembolso;

public class MensagemRespostaReembolsoSAP implements Mensagem{
    /**
     * Null until setResposta runs.
     */
    private ResponseConsultaReembolso resposta;
    private static final long serialVersionUID = 1381082371999252228L;

    public ResponseConsultaReembolso getResposta() {
        return resposta;
    }

    public void setResposta(ResponseConsultaReembolso newResposta) {
        this.resposta = newResposta;
    }
}
