/*
 * Confirmation message that carries no data; its body is the fixed "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem013 extends MensagemConfirmacao {

	public Mensagem013() {
		super("0001", "013");
	}

	public String montaCorpoMensagem() {
		return "0";
	}

}
