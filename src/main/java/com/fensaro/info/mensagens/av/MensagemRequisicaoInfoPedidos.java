/*
 * Base order-information message. Used on its own, it carries the tag MSG_GET_NUM_SEQUENCIAL, and
 * subclasses replace that tag in their constructors. It also publishes the field widths for the
 * InfoPedido record.
 */
package com.fensaro.info.mensagens.av;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemRequisicaoInfoPedidos implements Mensagem {

	/**
	 * Protected so that subclasses can retag the message. This initializer runs before a subclass
	 * constructor body, which then overwrites the value.
	 */
	protected String tipoMensagem = MSG_GET_NUM_SEQUENCIAL;

	public static final String MSG_ATUALIZA_INFO_PEDIDOS = "a";
	public static final String MSG_CONSULTA_INFO_PEDIDOS = "c";
	public static final String MSG_GET_NUM_SEQUENCIAL =    "n";

	// Tamanhos dos campos no objeto 'infoPedido'
	public static final int TAM_NOME = 50;
	public static final int TAM_STATUS = 40;
	public static final int TAM_ARQUIVO = 20;
	public static final int TAM_NUM_PEDIDO = 10;
	public static final int TAM_VENDEDOR = 10;
	public static final int TAM_DATA_EMISSAO = 10;
	public static final int TAM_VALOR = 15;
	/**
	 * The total is 50 + 40 + 20 + 10 + 10 + 10 + 15 = 155, and it must be updated whenever any
	 * width changes.
	 */
	public static final int TAM_INFO_PEDIDO = 155;// soma dos tamanhos acima

	public  String getTipoMensagem() {
		return tipoMensagem;
	}

	private static final long serialVersionUID = -4782140331091848385L;
}
