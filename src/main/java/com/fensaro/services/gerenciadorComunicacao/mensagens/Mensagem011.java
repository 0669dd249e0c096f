/*
 * Confirmation message with no fields whose body is always "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem011 extends MensagemConfirmacao {

	public Mensagem011() {
		super("0001", "011");
	}

	public String montaCorpoMensagem() {
		return "0";
	}

}
