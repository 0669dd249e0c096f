/*
 * Builds the request body for codes "0001" and "039" from the card, contract, document and
 * birth-date fields also used by Mensagem032, plus a one-character tipoCodigo. montaCorpoMensagem
 * appends values in a fixed sequence. tipoCodigo is written between dataNascimento and
 * codigoCartaoBandeirado even though it is declared after them, so the body order cannot be read
 * from the declarations. Every field starts as an empty string.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem039 extends MensagemRequisicao {

	public Mensagem039() {
		super("0001", "039");
	}

	private String codigoCartao = "";
	private String digitoCartao = "";
	private String numeroContrato = "";
	private String digitoContrato = "";
	private String codigoDocumento = "";
	private String numeroDocumento = "";
	private String ufDocumento = "";
	private String dataNascimento = "";
	private String codigoCartaoBandeirado = "";
	private String tipoCodigo = "";
	private String codigoChipras = "";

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

	public String getNumeroContrato() {
		return numeroContrato;
	}

	public void setNumeroContrato(String numeroContrato) {
		this.numeroContrato = numeroContrato;
	}

	public String getDigitoContrato() {
		return digitoContrato;
	}

	public void setDigitoContrato(String digitoContrato) {
		this.digitoContrato = digitoContrato;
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

	public String getTipoCodigo() {
		return tipoCodigo;
	}

	public void setTipoCodigo(String tipoCodigo) {
		this.tipoCodigo = tipoCodigo;
	}

	public String getCodigoChipras() {
		return codigoChipras;
	}

	public void setCodigoChipras(String codigoChipras) {
		this.codigoChipras = codigoChipras;
	}

	@Override
	public String montaCorpoMensagem() {
		// Widths add up to 13+1+9+1+1+20+2+6+1+19 = 73. With exact widths, the date sits at 47-52,
		// tipoCodigo at 53 and the 19-wide code at 54-72.
		StringBuffer resposta = new StringBuffer();
		resposta.append(StringUtil.completeStringZERO(getCodigoCartao(), 13));
		resposta.append(StringUtil.completeStringZERO(getDigitoCartao(), 1));
		resposta.append(StringUtil.completaString(getNumeroContrato(), 9, '0', true));
		resposta.append(StringUtil.completaString(getDigitoContrato(), 1, '0', true));
		resposta.append(StringUtil.completeStringZERO(getCodigoDocumento(), 1));
		// The document number alone is passed a space fill and the flag false.
		resposta.append(StringUtil.completaString(getNumeroDocumento(), 20, ' ', false));
		resposta.append(StringUtil.completaString(getUfDocumento(), 2, '0', true));
		resposta.append(StringUtil.completeStringZERO(getDataNascimento(), 6));
		// tipoCodigo goes through completeStringCHAR rather than completeStringZERO, with a width
		// of one character.
		resposta.append(StringUtil.completeStringCHAR(getTipoCodigo(), 1));
		resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(), 19, '0', true));

		return resposta.toString();
	}

}
