/*
 * Field-less request Mensagem, like MensagemConsultaVencimentosOff; only its own class tells a
 * receiver which query is being asked.
 */
package com.fensaro.info.mensagens.vencimentoRotativoOff;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemConsultaVencimentosOffNovo implements Mensagem 
{

	private static final long serialVersionUID = -2897681916541610415L;

	/**
	 * Construtor vazio.
	 */
	
	public MensagemConsultaVencimentosOffNovo()
	{
		
	}

}
