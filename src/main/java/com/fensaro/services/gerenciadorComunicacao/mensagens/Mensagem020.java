/*
 * Builds a confirmation body from an entry type, a bar code, a magnetic code, an authorization
 * number and an amount used. Setters only store the strings, and montaCorpoMensagem formats them
 * at fixed widths in declaration order. The first four fields are laid out exactly as in
 * Mensagem024, and the amount is appended after them.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem020 extends MensagemConfirmacao {

	public Mensagem020() {
		super("0001", "020");
	}

	// Tipo da entrada: 0-manual, 1-codigo barras, 2-magnetica
	private String tipoEntrada = "";

	private String numeroCodigoBarras = "";

	private String numeroCodigoMagnetico = "";

	private String numeroAutorizacao = "";

	/**
	 * Kept as a string and passed to completeStringZERO at width 10. No numeric check happens in
	 * this class.
	 */
	private String valorUtilizado = "";

	public String getTipoEntrada() {
		return tipoEntrada;
	}

	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}

	public String getNumeroCodigoBarras() {
		return numeroCodigoBarras;
	}

	public void setNumeroCodigoBarras(String numeroCodigoBarras) {
		this.numeroCodigoBarras = numeroCodigoBarras;
	}

	public String getNumeroCodigoMagnetico() {
		return numeroCodigoMagnetico;
	}

	public void setNumeroCodigoMagnetico(String numeroCodigoMagnetico) {
		this.numeroCodigoMagnetico = numeroCodigoMagnetico;
	}

	public String getNumeroAutorizacao() {
		return numeroAutorizacao;
	}

	public void setNumeroAutorizacao(String numeroAutorizacao) {
		this.numeroAutorizacao = numeroAutorizacao;
	}

	public String getValorUtilizado() {
		return valorUtilizado;
	}

	public void setValorUtilizado(String valorUtilizado) {
		this.valorUtilizado = valorUtilizado;
	}
	
	public String montaCorpoMensagem() {

		StringBuffer resposta = new StringBuffer();

		// The widths passed are 1, 15, 25, 2 and 10, which add to 53. The entry type uses
		// completeStringCHAR, and the other four fields use completeStringZERO.
		resposta.append(StringUtil.completeStringCHAR(this.getTipoEntrada(), 1));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroCodigoBarras(), 15));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroCodigoMagnetico(), 25));
		resposta.append(StringUtil.completeStringZERO(this.getNumeroAutorizacao(), 2));
		resposta.append(StringUtil.completeStringZERO(this.getValorUtilizado(), 10));

		return resposta.toString();
	}	

}
