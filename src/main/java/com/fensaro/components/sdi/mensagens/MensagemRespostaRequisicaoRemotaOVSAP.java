/*
 * Carries the answer of a remote order request as a Mensagem: setResposta stores the
 * ResponseProcessoRequisicaoPedido and getResposta returns that same reference.
 */
package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.pedido.ResponseProcessoRequisicaoPedido;

public class MensagemRespostaRequisicaoRemotaOVSAP implements Mensagem {
	/**
	 * Null until setResposta runs.
	 */
	private ResponseProcessoRequisicaoPedido resposta;
	
	private static final long serialVersionUID = -1268313201926941359L;

	public ResponseProcessoRequisicaoPedido getResposta() {
		return resposta;
	}

	public void setResposta(ResponseProcessoRequisicaoPedido newResposta) {
		this.resposta = newResposta;
	}
}
