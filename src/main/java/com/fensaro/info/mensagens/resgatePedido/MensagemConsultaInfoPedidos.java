package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Armazena os dados referentes a uma consulta de informacoes de pedidos de venda armazenados
 * na CA do PDV.
 * 
 */

public class MensagemConsultaInfoPedidos implements Mensagem {
	/**
	 * Changing this ID makes peers holding serialized instances from before the change unable to
	 * read the message.
	 */
	private static final long serialVersionUID = 3761129357602467892L;
	/**
	 * Numero do PDV em que o pedido sera consultado.
	 */
	private String numeroPDV;
	/**
	 * Numero da loja do PDV em que o pedido sera consultado.
	 */
	private String numeroLoja;
	/**
	 * Holds one of the OPERACAO_ constants below, but the setter does not check it; an unset field
	 * reads as 0, which is OPERACAO_RESGATE_PEDIDO.
	 */
	private int tipoOperacao;
	public static final int OPERACAO_RESGATE_PEDIDO = 0;
	public static final int OPERACAO_CANCELAMENTO_PEDIDO = 1;
	
	/** Uso no Pedido de Venda Celular para dar o resgate. */
	public static final int OPERACAO_RESGATE_PEDIDO_VENDA_CELULAR = 2;
	public static final int OPERACAO_DEVOLUCAO_PEDIDO_VENDA_CELULAR = 3;
	
	/**
	 * @return Returns the numeroPDV.
	 */
	public String getNumeroPDV() {
		return numeroPDV;
	}

	/**
	 * @return Returns the numeroLoja.
	 */
	public String getNumeroLoja() {
		return numeroLoja;
	}

	/**
	 * @param novoValor The numeroPDV to set.
	 */
	public void setNumeroPDV(String novoValor) {
		numeroPDV = novoValor;
	}

	/**
	 * @param novoValor The numeroLoja to set.
	 */
	public void setNumeroLoja(String novoValor) {
		numeroLoja = novoValor;
	}

	public void setTipoOperacao(int novoValor) {
		tipoOperacao = novoValor;
	}
	
	public int getTipoOperacao() {
		return tipoOperacao;
	}	
}
