package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.cupomTroca.ResponseConsultaCupomTroca;

/**
 * Msg que encapsula a resposta do serviço de consulta de cupom de troca.
 */
public class MensagemRespostaCupomTrocaSAP implements Mensagem {
	/**
	 * Null until setResposta is called.
	 */
	private ResponseConsultaCupomTroca resposta;
    /**
     * Fixed serialization id for this response type.
     */
    private static final long serialVersionUID = 1381082371999252228L;

	public ResponseConsultaCupomTroca getResposta() {
		return resposta;
	}

	public void setResposta(ResponseConsultaCupomTroca newResposta) {
		this.resposta = newResposta;
	}
}
