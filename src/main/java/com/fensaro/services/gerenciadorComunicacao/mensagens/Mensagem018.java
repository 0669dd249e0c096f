/*
 * Request message without fields whose body is always the single character "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem018 extends MensagemRequisicao {

	public Mensagem018() {
		super("0001", "018");
	}

	public String montaCorpoMensagem() {
		return "0";
	}	

}
