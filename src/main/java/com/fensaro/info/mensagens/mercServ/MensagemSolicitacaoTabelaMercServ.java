/*
 * A message that carries a single numeroLoja string, set only through the one-argument
 * constructor.
 */
package com.fensaro.info.mensagens.mercServ;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemSolicitacaoTabelaMercServ implements Mensagem {
	
	private static final long serialVersionUID = 6267111180306117927L;

	private String numeroLoja;
	public MensagemSolicitacaoTabelaMercServ(String numero)
	{
		this.setNumeroLoja(numero);
	}
	
	
	
	/**
	 * Leaves numeroLoja null; the setter is private, so it cannot be filled in later.
	 */
	public MensagemSolicitacaoTabelaMercServ()
	{
		
	}



	public String getNumeroLoja() {
		return numeroLoja;
	}

	private void setNumeroLoja(String numeroLoja) {
		this.numeroLoja = numeroLoja;
	}
	
}
