/*
 * Result of ProcessoRoteadorRequisicaoPedidoSAP: a ResponseProcessExecution tagged with a process
 * id that carries the MensagemRespostaRequisicaoOVSAP taken from the remote reply. The protected
 * no-argument constructor skips the id, and msgResposta stays null until it is set.
 */
package com.fensaro.services.consultasOnline.pedido;

import com.fensaro.info.mensagens.pedido.MensagemRespostaRequisicaoOVSAP;
import com.fensaro.utilities.processListener.ResponseProcessExecution;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

public class ResponseProcessoRequisicaoPedido extends ResponseProcessExecution {

    private MensagemRespostaRequisicaoOVSAP msgResposta;

    protected ResponseProcessoRequisicaoPedido() {
    }

    public ResponseProcessoRequisicaoPedido(String idProcesso) throws InvalidIdProcessException {
        super(idProcesso);
    }

    public MensagemRespostaRequisicaoOVSAP getMsgResposta() {
        return msgResposta;
    }

    public void setMsgResposta(MensagemRespostaRequisicaoOVSAP msgResposta) {
        this.msgResposta = msgResposta;
    }
}
