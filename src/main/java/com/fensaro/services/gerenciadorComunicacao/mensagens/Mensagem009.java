/*
 * Builds a request body from six card-payment fields, stored by setters and formatted only when
 * montaCorpoMensagem runs. Compared with Mensagem008 it has no first-instalment flag and no
 * completeStringCHAR call. The constructor passes two code strings to MensagemRequisicao.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem009 extends MensagemRequisicao {

	public Mensagem009() {
		super("0001", "008");
	}

	// Tipo da entrada: 0-manual, 1-codigo barras, 2-magnetica
	private String tipoEntrada = "";

	/** zerar quando houver codigoCartaoBandeirado */
	private String codigoCartao = "";

	/**
	 * Defaults to "", so an unset digit reaches completeStringZERO as an empty string.
	 */
	private String digitoCartao = "";

	/**
	 * Utilizado quando houver digitacao manual, sempre 19 caracteres conforme
	 * emissao no cartao
	 * 
	 * Zerar quando houver digitacao do cartao
	 */
	private String codigoCartaoBandeirado = "";

	/** informar em caso de cartao com seguro */
	private String codigoSeguro = "";

	/**
	 * Formatted with completaString at width 7 with fill '0' and flag true, the same as the
	 * card-brand code.
	 */
	private String codigoVendedor = "";

	public String getTipoEntrada() {
		return tipoEntrada;
	}

	public void setTipoEntrada(String tipoEntrada) {
		this.tipoEntrada = tipoEntrada;
	}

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

	public String getCodigoCartaoBandeirado() {
		return codigoCartaoBandeirado;
	}

	public void setCodigoCartaoBandeirado(String codigoCartaoBandeirado) {
		this.codigoCartaoBandeirado = codigoCartaoBandeirado;
	}

	public String getCodigoSeguro() {
		return codigoSeguro;
	}

	public void setCodigoSeguro(String codigoSeguro) {
		this.codigoSeguro = codigoSeguro;
	}

	public String getCodigoVendedor() {
		return codigoVendedor;
	}

	public void setCodigoVendedor(String codigoVendedor) {
		this.codigoVendedor = codigoVendedor;
	}

	public String montaCorpoMensagem() {

		StringBuffer resposta = new StringBuffer();

		// The widths passed are 1, 13, 1, 19, 4 and 7, which add to 45, with the fields in
		// declaration order.
		resposta.append(StringUtil.completeStringZERO(this.getTipoEntrada(), 1));
		resposta.append(StringUtil.completeStringZERO(this.getCodigoCartao(), 13));
		resposta.append(StringUtil.completeStringZERO(this.getDigitoCartao(), 1));
		resposta.append(StringUtil.completaString(this.getCodigoCartaoBandeirado(), 19, '0', true));
		resposta.append(StringUtil.completeStringZERO(this.getCodigoSeguro(), 4));
		resposta.append(StringUtil.completaString(this.getCodigoVendedor(), 7, '0', true));

		return resposta.toString();

	}

}
