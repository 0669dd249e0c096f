/*
 * Message carrying one document number string. It can be built empty and filled later through the
 * public setter, or built with the number; either way the value is stored as given, with no format
 * check.
 */
package com.fensaro.info.mensagens.cf;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemValidacaoNumeroDocumento implements Mensagem {
	private String numeroDocumento;
	
	private static final long serialVersionUID = 5474430228094327864L;
	public MensagemValidacaoNumeroDocumento(){
		super();
	}
	
	public MensagemValidacaoNumeroDocumento(String num){
		super();
		this.setNumeroDocumento(num);
	}
	/**
	 * @return Returns the numeroDocumento.
	 */
	public String getNumeroDocumento() {
		return numeroDocumento;
	}
	/**
	 * @param numeroDocumento The numeroDocumento to set.
	 */
	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}
}
