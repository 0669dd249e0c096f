/*
 * Non-confirmation message with no fields whose body is always "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem016 extends MensagemNaoConfirmacao {

	public Mensagem016() {
		super("0001", "16");
	}

	public String montaCorpoMensagem() {
		return "0";
	}

}
