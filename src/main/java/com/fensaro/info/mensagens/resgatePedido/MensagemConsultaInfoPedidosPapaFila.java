package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 *Define a estrutura de mensagem usada para consultar dados do pedido papa fila.
 */

public class MensagemConsultaInfoPedidosPapaFila implements Mensagem {	
	private static final long serialVersionUID = -2581313048957034206L;
	/**
	 * Defaults to false when the setter is never called.
	 */
	private boolean isAberturaDia;
		
	public boolean getIsAberturaDia() {
		return this.isAberturaDia;
	}
	
	public void setIsAberturaDia(boolean sIsAberturaDia) {
		this.isAberturaDia = sIsAberturaDia;
	}
	
}
