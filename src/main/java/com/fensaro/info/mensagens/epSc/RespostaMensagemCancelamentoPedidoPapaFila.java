/*
 * Reply holding a single flag that says whether the orders should be cancelled. The flag is false
 * until setDeveCancelarOsPedidos is called.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaMensagemCancelamentoPedidoPapaFila implements Mensagem {

	private static final long serialVersionUID = -5360995970116209346L;

	public boolean isDeveCancelarOsPedidos() {
		return deveCancelarOsPedidos;
	}

	public void setDeveCancelarOsPedidos(boolean deveCancelarOsPedidos) {
		this.deveCancelarOsPedidos = deveCancelarOsPedidos;
	}

	private boolean deveCancelarOsPedidos;

}
