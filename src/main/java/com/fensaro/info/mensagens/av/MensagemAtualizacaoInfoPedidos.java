/*
 * Request to update order information. It carries one InfoPedido and tags itself with
 * MSG_ATUALIZA_INFO_PEDIDOS, so a receiver can tell it apart from the other
 * MensagemRequisicaoInfoPedidos kinds.
 */
package com.fensaro.info.mensagens.av;

import com.fensaro.components.av.InfoPedido;

public class MensagemAtualizacaoInfoPedidos extends MensagemRequisicaoInfoPedidos {

	private InfoPedido infoPedido;	
	private static final long serialVersionUID	= 5796210409053241227L;

	public MensagemAtualizacaoInfoPedidos(InfoPedido infoPedido) {
	    // Replaces the inherited default tag "n", which the field initializer set before this body
	    // runs.
	    tipoMensagem = MSG_ATUALIZA_INFO_PEDIDOS;
	
		setInfoPedido(infoPedido);
	}
	
	public InfoPedido getInfoPedido() {
		return infoPedido;
	}

	public void setInfoPedido(InfoPedido newInfoPedido) {
		infoPedido = newInfoPedido;
	}
}
