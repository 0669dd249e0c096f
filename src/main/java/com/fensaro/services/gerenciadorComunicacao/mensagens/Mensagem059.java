package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

/**
 * TERC. : 0001
 * Mensagem: 059
 * Informa utilização de Cartão Presente.
 */
public class Mensagem059 extends MensagemConfirmacao {

	/**
	 * Built as message "059" with the version argument "0001".
	 */
	public Mensagem059() {
		super("0001", "059");
	}

	// Tipo entrada
	private String tipoEntrada = "";

	// Código de Barras (preenchido com zeros à esquerda)
	private String codigoBarras = "";

	// Código do cartão presente criptografado.
	private String codigoCartaoPresenteCriptografado = "";

	//Número da autorização da transação.
	private String numeroAutorizacao = "";

	//Valor utilizado do cartão
	private String valorUtilizado = "";

	public String getTipoEntrada() {return tipoEntrada;}
	public void setTipoEntrada(String tipoEntrada) {this.tipoEntrada = tipoEntrada;}

	public String getCodigoBarras() {return codigoBarras;}
	public void setCodigoBarras(String codigoBarras) {this.codigoBarras = codigoBarras;}

	public String getCodigoCartaoPresenteCriptografado() {return codigoCartaoPresenteCriptografado;}
	public void setCodigoCartaoPresenteCriptografado(String codigoCartaoPresenteCriptografado) {this.codigoCartaoPresenteCriptografado = codigoCartaoPresenteCriptografado;}

	public String getNumeroAutorizacao() {return numeroAutorizacao;}
	public void setNumeroAutorizacao(String numeroAutorizacao) {this.numeroAutorizacao = numeroAutorizacao;}

	public String getValorUtilizado() {return valorUtilizado;}
	public void setValorUtilizado(String valorUtilizado) {this.valorUtilizado = valorUtilizado;}

	/**
	 * Body layout: entry type as given, then barcode (15), encrypted card code (25), authorization
	 * number (2) and amount used (10), each left-padded with '0'. tipoEntrada has no padding, so
	 * its length shifts every field after it.
	 */
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();

		//Tipo entrada
		resposta.append(getTipoEntrada());

		//Código de Barras
		resposta.append(StringUtil.completaString(getCodigoBarras(), 15, '0', true));

		//Código do cartão criptografado
		resposta.append(StringUtil.completaString(getCodigoCartaoPresenteCriptografado(),25, '0', true));

		//Número da autorização
		resposta.append(StringUtil.completaString(getNumeroAutorizacao(),2, '0', true));

		// Valor utilizado do cartão
		resposta.append(StringUtil.completaString(getValorUtilizado(),10, '0', true));

		return resposta.toString();
	}
}
