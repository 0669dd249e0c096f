/*
 * Builds the fixed-width body of request message "083", created with the codes "0001" and "083".
 * It carries the entry type, barcode, the card code, a check digit and a used-value field, all
 * strings set by the caller. montaCorpoMensagem joins them in that order with widths 1, 17, 25, 3
 * and 1, 47 in all.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem083 extends MensagemRequisicao {
	public Mensagem083() {
		super("0001", "083");
	}
	
	private String tipoEntrada = "";
	private String codigoBarras = "";
	private String codigoCartaoPresenteCriptografado = "";
	private String digitoVerificador = "";
	/**
	 * Sent at width 1 even though it is named as a value, so only a single character reaches the
	 * body for this field.
	 */
	private String valorUtilizado = "";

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
	public String getDigitoVerificador() {
		return digitoVerificador;
	}
	public void setDigitoVerificador(String digitoVerificador) {
		this.digitoVerificador = digitoVerificador;
	}
	public String getValorUtilizado() {
		return valorUtilizado;
	}
	public void setValorUtilizado(String valorUtilizado) {
		this.valorUtilizado = valorUtilizado;
	}

	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();
		
		// Only the entry type uses completeStringCHAR; the other four fields go through
		// completeStringZERO.
		resposta.append(StringUtil.completeStringCHAR(getTipoEntrada(), 1));
		resposta.append(StringUtil.completeStringZERO(getCodigoBarras(), 17));
		resposta.append(StringUtil.completeStringZERO(getCodigoCartaoPresenteCriptografado(), 25));
		resposta.append(StringUtil.completeStringZERO(getDigitoVerificador(), 3));
		resposta.append(StringUtil.completeStringZERO(getValorUtilizado(), 1));

		return resposta.toString();
	}
}
