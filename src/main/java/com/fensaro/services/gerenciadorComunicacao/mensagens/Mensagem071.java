/*
 * A MensagemRequisicao with codes "0001" and "071". Its body is only codigoMac, passed to
 * StringUtil.completeStringZERO with width 35. If setCodigoMac is never called, the helper
 * receives an empty string.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

/**
 * TERC. : 0001
 * Mensagem: 071
 */
public class Mensagem071 extends MensagemRequisicao {

	public Mensagem071() {
		super("0001", "071");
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
