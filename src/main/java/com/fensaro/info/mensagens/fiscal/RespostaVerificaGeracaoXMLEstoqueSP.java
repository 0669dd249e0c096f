/*
 * Reply carrying one boolean, false until its setter is called, that tells whether generating the
 * stock XML is enabled. Unlike the fiscal responses, it keeps no information type.
 */
package com.fensaro.info.mensagens.fiscal;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaVerificaGeracaoXMLEstoqueSP implements Mensagem{

	private static final long serialVersionUID = -6727395941228922559L;
	
	private boolean habilitaGeracaoXMLEstoque;

	public boolean isHabilitaGeracaoXMLEstoque() {
		return habilitaGeracaoXMLEstoque;
	}

	public void setHabilitaGeracaoXMLEstoque(boolean habilitaGeracaoXMLEstoque) {
		this.habilitaGeracaoXMLEstoque = habilitaGeracaoXMLEstoque;
	}
	
	

}
