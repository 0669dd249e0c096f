/*
 * Builds the fixed-width body of request message "081", created with the codes "0001" and "081".
 * It holds nine string fields about a gift card load: entry type, barcode, the card code, load
 * value, seller chapa, two store codes, a list number and a replaced card code. montaCorpoMensagem
 * writes them in declaration order, and only the entry type uses completeStringCHAR; all the
 * others use completeStringZERO.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem081 extends MensagemRequisicao {
	public Mensagem081() {
		super("0001", "081");
	}
	private String tipoEntrada = "";
	private String codigoBarras = "";
	/**
	 * Written at width 25, the same width used for codigoCartaoSubstituido.
	 */
	private String codigoCartaoPresenteCriptografado = "";
	/**
	 * Kept as a string, not a number, so any formatting of the amount, such as implied decimals,
	 * is up to the caller before it reaches the width-10 field.
	 */
	private String valorCarga = "";
	private String chapaVendedor = "";
	private String codigoLojaVendedor = "";
	private String codigoLojaAtruida = "";
	private String numeroListaCasamento = "";
	private String codigoCartaoSubstituido = "";
	
	public String getTipoEntrada() {
		return tipoEntrada;
	}
	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}
	public String getCodigoBarras() {
		return codigoBarras;
	}
	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}
	public String getCodigoCartaoPresenteCriptografado() {
		return codigoCartaoPresenteCriptografado;
	}
	public void setCodigoCartaoPresenteCriptografado(
			String codigoCartaoPresenteCriptografado) {
		this.codigoCartaoPresenteCriptografado = codigoCartaoPresenteCriptografado;
	}
	public String getValorCarga() {
		return valorCarga;
	}
	public void setValorCarga(String valorCarga) {
		this.valorCarga = valorCarga;
	}
	public String getChapaVendedor() {
		return chapaVendedor;
	}
	public void setChapaVendedor(String chapaVendedor) {
		this.chapaVendedor = chapaVendedor;
	}
	public String getCodigoLojaVendedor() {
		return codigoLojaVendedor;
	}
	public void setCodigoLojaVendedor(String codigoLojaVendedor) {
		this.codigoLojaVendedor = codigoLojaVendedor;
	}
	public String getCodigoLojaAtruida() {
		return codigoLojaAtruida;
	}
	public void setCodigoLojaAtruida(String codigoLojaAtruida) {
		this.codigoLojaAtruida = codigoLojaAtruida;
	}
	public String getNumeroListaCasamento() {
		return numeroListaCasamento;
	}
	public void setNumeroListaCasamento(String numeroListaCasamento) {
		this.numeroListaCasamento = numeroListaCasamento;
	}
	public String getCodigoCartaoSubstituido() {
		return codigoCartaoSubstituido;
	}
	public void setCodigoCartaoSubstituido(String codigoCartaoSubstituido) {
		this.codigoCartaoSubstituido = codigoCartaoSubstituido;
	}
	
	/**
	 * Widths are 1, 17, 25, 10, 7, 4, 4, 10 and 25, so the body adds up to 103.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		
		resposta.append(StringUtil.completeStringCHAR(getTipoEntrada(), 1));
		resposta.append(StringUtil.completeStringZERO(getCodigoBarras(), 17));
		resposta.append(StringUtil.completeStringZERO(getCodigoCartaoPresenteCriptografado(), 25));
		resposta.append(StringUtil.completeStringZERO(getValorCarga(), 10));
		resposta.append(StringUtil.completeStringZERO(getChapaVendedor(), 7));
		// Both store codes use width 4, the seller's store first and then the codigoLojaAtruida
		// store; swapping these lines would swap their positions in the body.
		resposta.append(StringUtil.completeStringZERO(getCodigoLojaVendedor(), 4));
		resposta.append(StringUtil.completeStringZERO(getCodigoLojaAtruida(), 4));
		resposta.append(StringUtil.completeStringZERO(getNumeroListaCasamento(), 10));
		resposta.append(StringUtil.completeStringZERO(getCodigoCartaoSubstituido(), 25));

		return resposta.toString();
	}
}
