/*
 * Carries an order request message (MensagemRequisicaoOVSAP) through the process-listener
 * framework. ProcessoRoteadorRequisicaoPedidoSAP casts the incoming event to this type, reads the
 * message from it, and sends the event itself inside a remote message, which is why the class is
 * Serializable.
 */
package com.fensaro.services.consultasOnline.pedido;

import com.fensaro.info.mensagens.pedido.MensagemRequisicaoOVSAP;
import com.fensaro.utilities.processListener.ProcessEvent;
import com.fensaro.utilities.processListener.ProcessStatusChangeListener;
import com.fensaro.utilities.processListener.exceptions.InvalidIdProcessException;

import java.io.Serializable;

public class EventoRequisicaoPedido extends ProcessEvent implements Serializable {

    private MensagemRequisicaoOVSAP mensagem;

    public static String ID_PROCESSO_REQUISICAO_PEDIDO = "BUSCA_PEDIDO";
    public static String EV_REQUISICAO_PEDIDO = "EV_BUSCA_PEDIDO";

    /**
     * Both constructors give the superclass the EV_REQUISICAO_PEDIDO code as the event identifier.
     */
    public EventoRequisicaoPedido(String idProcesso) throws InvalidIdProcessException {
        super(EV_REQUISICAO_PEDIDO);
    }

    public EventoRequisicaoPedido(String idProcesso, ProcessStatusChangeListener statusChangeListener) throws InvalidIdProcessException {
        super(EV_REQUISICAO_PEDIDO, statusChangeListener);
    }

    public MensagemRequisicaoOVSAP getMensagem() {
        return mensagem;
    }

    public void setMensagem(MensagemRequisicaoOVSAP mensagem) {
        this.mensagem = mensagem;
    }

}
