/*
 * Builds the request body for codes "0002" and "035" from eight string fields and carries no
 * contract number or digit. montaCorpoMensagem appends the values in a fixed sequence with fixed
 * widths. The body ends with a 13-wide voucher number rather than a second 19-wide code.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem035 extends MensagemRequisicao {

	public Mensagem035() {
		super("0002", "035");
	}

	/**
	 * All fields default to empty strings, so unset values are still passed to the helpers instead
	 * of null.
	 */
	private String codigoCartao = "";
	private String digitoCartao = "";
	private String codigoDocumento = "";
	private String numeroDocumento = "";
	private String ufDocumento = "";
	private String dataNascimento = "";
	private String codigoCartaoBandeirado = "";
	private String numeroVoucher = "";

	public String getCodigoCartao() {
		return codigoCartao;
	}

	public void setCodigoCartao(String codigoCartao) {
		this.codigoCartao = codigoCartao;
	}

	public String getDigitoCartao() {
		return digitoCartao;
	}

	public void setDigitoCartao(String digitoCartao) {
		this.digitoCartao = digitoCartao;
	}

	public String getCodigoDocumento() {
		return codigoDocumento;
	}

	public void setCodigoDocumento(String codigoDocumento) {
		this.codigoDocumento = codigoDocumento;
	}

	public String getNumeroDocumento() {
		return numeroDocumento;
	}

	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}

	public String getUfDocumento() {
		return ufDocumento;
	}

	public void setUfDocumento(String ufDocumento) {
		this.ufDocumento = ufDocumento;
	}

	public String getDataNascimento() {
		return dataNascimento;
	}

	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}

	public String getCodigoCartaoBandeirado() {
		return codigoCartaoBandeirado;
	}

	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}

	public String getNumeroVoucher() {
		return numeroVoucher;
	}

	public void setNumeroVoucher(String numeroVoucher) {
		this.numeroVoucher = numeroVoucher;
	}



	@Override
	public String montaCorpoMensagem() {
		// Widths add up to 13+1+1+20+2+6+19+13 = 75. With exact widths, numeroDocumento spans
		// offsets 15-34, codigoCartaoBandeirado 43-61 and the voucher 62-74.
		StringBuffer resposta = new StringBuffer();
		resposta.append(StringUtil.completeStringZERO(getCodigoCartao(), 13));
		resposta.append(StringUtil.completeStringZERO(getDigitoCartao(), 1));
		resposta.append(StringUtil.completeStringZERO(getCodigoDocumento(), 1));
		// This is the only slot passed a space fill and the flag false.
		resposta.append(StringUtil.completaString(getNumeroDocumento(), 20, ' ', false));
		resposta.append(StringUtil.completaString(getUfDocumento(), 2, '0', true));
		resposta.append(StringUtil.completeStringZERO(getDataNascimento(), 6));
		resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(), 19, '0', true));
		resposta.append(StringUtil.completaString(getNumeroVoucher(), 13, '0', true));

		return resposta.toString();
	}

}
