/*
 * Notification message with one flag, forcaGeracao, which is false until setForcaGeracao is
 * called; it carries no other data.
 */
package com.fensaro.info.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemNotificacaoCargaBaseDistribuida implements Mensagem
{
	private static final long serialVersionUID = 1L;
	private boolean forcaGeracao;

	public boolean isForcaGeracao()
	{
		return forcaGeracao;
	}

	public void setForcaGeracao(boolean forcaGeracao)
	{
		this.forcaGeracao = forcaGeracao;
	}
	
}
