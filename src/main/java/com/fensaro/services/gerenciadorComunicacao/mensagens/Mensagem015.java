/*
 * Non-confirmation message whose montaCorpoMensagem returns the literal "0" every time.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem015 extends MensagemNaoConfirmacao {

	public Mensagem015() {
		super("0001", "015");
	}

	public String montaCorpoMensagem() {
		return "0";
	}

}
