/*
 * Carries one store number, set through setNumLoja; the field is null until that call.
 */
package com.fensaro.info.mensagens.planosEventos;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemConsultaPlanosEventos implements Mensagem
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
