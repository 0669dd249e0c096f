/*
 * Carries a store number as a request. It is set only through setNumLoja and stays null until
 * then.
 */
package com.fensaro.info.mensagens.listaCasamentoFase2;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemConsultaListaCasamentoFase2 implements Mensagem {
	private static final long serialVersionUID = -8824147944040250783L;
	
	private String numLoja;
	
	public void setNumLoja(String numLoja) {
		this.numLoja = numLoja;
	}
	public String getNumLoja() {
		return this.numLoja;
	}
}
