/*
 * A MensagemRequisicao with codes "0001" and "075". Its single body field is codigoMac, sent to
 * StringUtil.completeStringZERO with width 35. An unset field reaches the helper as an empty
 * string.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

/**
 * TERC. : 0001
 * Mensagem: 075
 */
public class Mensagem075 extends MensagemRequisicao {

	public Mensagem075() {
		super("0001", "075");
	}

	//Código MAC
	private String codigoMac = "";

	//Getters & Setters
	public String getCodigoMac() {return codigoMac;}
	public void setCodigoMac(String codigoMac) {this.codigoMac = codigoMac;}
	
	public String montaCorpoMensagem() {
		StringBuffer resposta = new StringBuffer();

		//Código do Mac
		resposta.append(StringUtil.completeStringZERO(getCodigoMac(), 35));

		return resposta.toString();
	}
}
