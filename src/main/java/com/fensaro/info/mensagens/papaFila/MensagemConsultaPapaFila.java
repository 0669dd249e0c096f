/*
 * Carries a single store number as a mutable message; setNumLoja fills it, and until then it is
 * null.
 */
package com.fensaro.info.mensagens.papaFila;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemConsultaPapaFila implements Mensagem
{
	private static final long serialVersionUID = -3039778240793590962L;

	private String numLoja;
	
	public void setNumLoja(String numLoja) 
	{
		this.numLoja = numLoja;
	}
	public String getNumLoja() 
	{
		return numLoja;
	}
}
