/*
 * Builds a request body from seven card-payment fields. Each field is passed to a StringUtil
 * helper with a fixed width and appended in the order the fields are declared. The setters only
 * store values, and nothing is checked or formatted until montaCorpoMensagem is called.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem008 extends MensagemRequisicao {

	public Mensagem008() {
		super("0001", "008");
	}
	
	// Tipo da entrada: 0-manual, 1-codigo barras, 2-magnetica
	private String tipoEntrada = "";

	/** zerar quando houver codigoCartaoBandeirado */
	private String codigoCartao = "";

	/**
	 * Like the other fields, it starts as "", so it reaches StringUtil as an empty string when it
	 * is never set.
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

	/** Disponibilizacao do cartao quando paga a 1a. prestacao */
	// S = Sim, N = Nao
	private String flagPaga1Parcela = "";
	
	/**
	 * Passed to completaString with width 7, fill '0' and flag true, not to completeStringZERO.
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

	public String getFlagPaga1Parcela() {
		return flagPaga1Parcela;
	}

	public void setFlagPaga1Parcela(String flagPaga1Parcela) {
		this.flagPaga1Parcela = flagPaga1Parcela;
	}

	public String getCodigoVendedor() {
		return codigoVendedor;
	}

	public void setCodigoVendedor(String codigoVendedor) {
		this.codigoVendedor = codigoVendedor;
	}
	
	public String montaCorpoMensagem() {

		StringBuffer resposta = new StringBuffer();

		// The widths passed are 1, 13, 1, 19, 4, 1 and 7, which add to 46. This order is the field
		// order in the body.
		resposta.append(StringUtil.completeStringZERO(this.getTipoEntrada(), 1));
		resposta.append(StringUtil.completeStringZERO(this.getCodigoCartao(), 13));
		resposta.append(StringUtil.completeStringZERO(this.getDigitoCartao(), 1));
		// The card-brand code and the vendor code go through completaString with fill '0' and flag
		// true. Keep those arguments if either call is edited.
		resposta.append(StringUtil.completaString(this.getCodigoCartaoBandeirado(), 19, '0', true));
		resposta.append(StringUtil.completeStringZERO(this.getCodigoSeguro(), 4));
		// The flag is the only field here sent to completeStringCHAR. All the others go through
		// the zero-filling helpers.
		resposta.append(StringUtil.completeStringCHAR(this.getFlagPaga1Parcela(), 1));
		resposta.append(StringUtil.completaString(this.getCodigoVendedor(), 7, '0', true));

		return resposta.toString();
	}	

}
