/*
 * Builds the fixed-width body of message "084", a MensagemConfirmacao created with the codes
 * "0001" and "084". It carries the entry type, the card code and three reference numbers: coupon,
 * order and e-commerce order. Callers set the strings, then montaCorpoMensagem joins them in that
 * order with widths 1, 25, 7, 8 and 12, 53 in all.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem084 extends MensagemConfirmacao {
	public Mensagem084() {
		super("0001", "084");
	}
	
	private String tipoEntrada = "";
	private String codigoCartaoPresenteCriptografado = "";
	/**
	 * The three reference numbers are kept as strings and written with completeStringZERO at
	 * widths 7, 8 and 12.
	 */
	private String numeroCupom = "";
	private String numeroPedido = "";
	private String numeroPedidoECommerce = "";
	
	public String getTipoEntrada() {
		return tipoEntrada;
	}
	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}
	public String getCodigoCartaoPresenteCriptografado() {
		return codigoCartaoPresenteCriptografado;
	}
	public void setCodigoCartaoPresenteCriptografado(
			String codigoCartaoPresenteCriptografado) {
		this.codigoCartaoPresenteCriptografado = codigoCartaoPresenteCriptografado;
	}
	public String getNumeroCupom() {
		return numeroCupom;
	}
	public void setNumeroCupom(String numeroCupom) {
		this.numeroCupom = numeroCupom;
	}
	public String getNumeroPedido() {
		return numeroPedido;
	}
	public void setNumeroPedido(String numeroPedido) {
		this.numeroPedido = numeroPedido;
	}
	public String getNumeroPedidoECommerce() {
		return numeroPedidoECommerce;
	}
	public void setNumeroPedidoECommerce(String numeroPedidoECommerce) {
		this.numeroPedidoECommerce = numeroPedidoECommerce;
	}

	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		
		// The entry type is the only field using completeStringCHAR, as in messages 080 to 083.
		resposta.append(StringUtil.completeStringCHAR(getTipoEntrada(), 1));
		resposta.append(StringUtil.completeStringZERO(getCodigoCartaoPresenteCriptografado(), 25));
		resposta.append(StringUtil.completeStringZERO(getNumeroCupom(), 7));
		resposta.append(StringUtil.completeStringZERO(getNumeroPedido(), 8));
		// The e-commerce order number is last; a field added after it would not move the offsets
		// of the fields before it.
		resposta.append(StringUtil.completeStringZERO(getNumeroPedidoECommerce(), 12));
		
		return resposta.toString();
	}
}
