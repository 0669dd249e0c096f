package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.cupomTroca.EventConsultaCupomTroca;

/**
 * Msg que encapsula um evento de consulta remota de cupom de troca.
 */
public class MensagemCupomTrocaSAP implements Mensagem {
	private EventConsultaCupomTroca evento;
    
    /**
     * Fixed so serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = 8537843000139043348L;
    
	public EventConsultaCupomTroca getEvento() {
		return evento;
	}
	/**
	 * Stores the given reference as is.
	 */
	public void setEvento(EventConsultaCupomTroca evento) {
		this.evento = evento;
	}
}
