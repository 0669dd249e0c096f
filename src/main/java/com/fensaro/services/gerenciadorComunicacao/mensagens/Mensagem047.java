/*
 * Has no fields; montaCorpoMensagem returns "0" for codes "0001" and "047".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem047 extends MensagemConfirmacao {
	
	public Mensagem047() {
		super("0001", "047");
	}
	
	@Override
	public String montaCorpoMensagem() {
		return "0";
	}
}
