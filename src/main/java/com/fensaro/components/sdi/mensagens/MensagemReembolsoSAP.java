/*
 * Carries one refund query event as a Mensagem: the sender stores it with setEvento and the
 * receiver reads the same reference back with getEvento.
 */
package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.reembolso.EventConsultaReembolso;

public class MensagemReembolsoSAP implements Mensagem{
    /**
     * Stays null until setEvento is called.
     */
    private EventConsultaReembolso evento;
    
    private static final long serialVersionUID = 8537843000139043348L;
    
    public EventConsultaReembolso getEvento() {
        return evento;
    }
    
    public void setEvento(EventConsultaReembolso newEvento) {
        this.evento = newEvento;
    }
}
