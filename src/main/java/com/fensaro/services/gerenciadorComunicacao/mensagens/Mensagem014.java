/*
 * Confirmation message with no fields and a constant body of "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem014 extends MensagemConfirmacao {

	public Mensagem014() {
		super("0001", "014");
	}

	public String montaCorpoMensagem() {
		return "0";
	}

}
