/*
 * Reply message with one text field, utilizaPapaFila, written and read through a plain setter and
 * getter; the field stays null until it is set.
 */
package com.fensaro.info.mensagens.papaFila;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaConsultaPapaFila implements Mensagem
{
	private static final long serialVersionUID = 1023986587431446750L;
	private String utilizaPapaFila;
	public String getUtilizaPapaFila() 
	{
		return utilizaPapaFila;
	}
	public void setUtilizaPapaFila(String utilizaPapaFila) 
	{
		this.utilizaPapaFila = utilizaPapaFila;
	}
}
