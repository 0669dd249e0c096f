/*
 * Carries a store number as a query request. numLoja is null until setNumLoja is called and is
 * never validated.
 */
package com.fensaro.info.mensagens.lojasFlags;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemConsultaLojasFlags implements Mensagem {
	private static final long serialVersionUID = 6269988195329699048L;
	
	private String numLoja;
	
	public String getNumLoja() {
		return numLoja;
	}
	public void setNumLoja(String numLoja) {
		this.numLoja = numLoja;
	}
	

}
