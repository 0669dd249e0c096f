/*
 * Builds a body for codes "0002" and "036" from three fields: 13 positions for the card code, 1
 * for its digit and 19 for codigoCartaoBandeirado, giving 33 characters if each width is met
 * exactly. Every value goes through completaString with '0' and true.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

public class Mensagem036 extends MensagemRequisicao {

	public Mensagem036() {
		super("0002", "036");
	}

	private String codigoCartao = "";
	private String digitoCartao = "";
	private String codigoCartaoBandeirado = "";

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

	@Override
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();

		resposta.append(StringUtil.completaString(getCodigoCartao(), 13, '0', true));
		resposta.append(StringUtil.completaString(digitoCartao, 1, '0', true));
		resposta.append(StringUtil.completaString(getCodigoCartaoBandeirado(), 19, '0', true));

		return resposta.toString();
	}

}
