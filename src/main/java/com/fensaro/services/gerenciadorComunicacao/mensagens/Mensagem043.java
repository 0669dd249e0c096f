/*
 * Extends MensagemConfirmacao with codes "0001" and "043"; its body is always "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem043 extends MensagemConfirmacao {
	
	public Mensagem043() {
		super("0001", "043");
	}
	
	@Override
	public String montaCorpoMensagem() {
		return "0";
	}

}
