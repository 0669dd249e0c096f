/*
 * A MensagemRequisicao with codes "0001" and "073". montaCorpoMensagem returns only codigoMac, run
 * through StringUtil.completeStringZERO at width 35. The field starts empty until setCodigoMac
 * runs.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import com.fensaro.util.StringUtil;

/**
 * TERC. : 0001
 * Mensagem: 073
 */
public class Mensagem073 extends MensagemRequisicao {

	public Mensagem073() {
		super("0001", "073");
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
