/*
 * Reply message with one text field, usaNovosPlanosEventos, written through its setter and read
 * back unchanged. It is null until set, and no format is checked.
 */
package com.fensaro.info.mensagens.planosEventos;

import com.fensaro.services.communication.messaging.Mensagem;

public class RespostaConsultaPlanosEventos implements Mensagem
{
	private static final long serialVersionUID = 1023986587431446750L;
	private String usaNovosPlanosEventos;
	public String getUsaNovosPlanosEventos() 
	{
		return usaNovosPlanosEventos;
	}
	public void setUsaNovosPlanosEventos(
			String usaNovosPlanosEventos) {
		this.usaNovosPlanosEventos = usaNovosPlanosEventos;
	}
	
}
