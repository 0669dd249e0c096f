/*
 * Reply carrying one boolean, utilizado, read through isUtilizado. The no-argument constructor
 * leaves it false; the other constructor and the public setter store the given value.
 */
package com.fensaro.info.mensagens.cf;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaValidacaoNumeroDocumento implements Mensagem{
	private boolean utilizado;
	
	private static final long serialVersionUID = -4254074696325955923L;
	public RespostaValidacaoNumeroDocumento(){		
		super();
	}
	
	public RespostaValidacaoNumeroDocumento(boolean status){
		super();
		this.setUtilizado (status);
	}
	
	public boolean isUtilizado() {
		return this.utilizado;
	}
	public void setUtilizado(final boolean utilizado) {
		this.utilizado = utilizado;
	}
}
