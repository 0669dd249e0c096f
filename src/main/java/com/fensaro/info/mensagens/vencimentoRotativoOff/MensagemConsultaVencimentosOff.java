/*
 * Mensagem with no fields or state, so a receiver can tell this request apart only by its class.
 */
package com.fensaro.info.mensagens.vencimentoRotativoOff;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemConsultaVencimentosOff implements Mensagem{

	private static final long serialVersionUID = -2897681916541610415L;

	/**
	 * Construtor vazio.
	 */
	
	public MensagemConsultaVencimentosOff()
	{
		
	}

}
