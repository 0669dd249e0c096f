package com.fensaro.components.sdi.frameworkconsultas.mensagens;

/**
 * Order request message filled by MapArquivoSolicitaPedido from a type 100 record: order type 1
 * char, order number 12 chars, status 1 char.
 */
public class MensagemSolicitaPedidoExterno extends MensagemConsultaSDI {

	private String tipoPedido;
	/**
	 * Kept exactly as the 12 characters cut from the line, with no trimming, so padding is
	 * preserved.
	 */
	private String numeroPedido;
	private String statusPedido;
	private static final long serialVersionUID = 4731809868537845987L;

	/**
	 * Returns the numeroPedido.
	 * @return String
	 */
	public String getNumeroPedido() {
		return numeroPedido;
	}

	/**
	 * Returns the statusPedido.
	 * @return String
	 */
	public String getStatusPedido() {
		return statusPedido;
	}

	/**
	 * Returns the tipoPedido.
	 * @return String
	 */
	public String getTipoPedido() {
		return tipoPedido;
	}

	/**
	 * Sets the numeroPedido.
	 * @param numeroPedido The numeroPedido to set
	 */
	public void setNumeroPedido(String numeroPedido) {
		this.numeroPedido = numeroPedido;
	}

	/**
	 * Sets the statusPedido.
	 * @param statusPedido The statusPedido to set
	 */
	public void setStatusPedido(String statusPedido) {
		this.statusPedido = statusPedido;
	}

	/**
	 * Sets the tipoPedido.
	 * @param tipoPedido The tipoPedido to set
	 */
	public void setTipoPedido(String tipoPedido) {
		this.tipoPedido = tipoPedido;
	}

}
