/*
 * Confirmation message with no fields whose body is always "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem028 extends MensagemConfirmacao {

	public Mensagem028() {
		super("0001", "028");
	}


	public String montaCorpoMensagem() {
		return "0";
	}

}
