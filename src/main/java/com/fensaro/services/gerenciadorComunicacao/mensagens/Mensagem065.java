/*
 * A MensagemNaoConfirmacao with codes "0001" and "065" whose body is the constant "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

/**
 * TERC. : 0001
 * Mensagem: 065
 */
public class Mensagem065 extends MensagemNaoConfirmacao {

	public Mensagem065() {
		super("0001", "065");
	}

	public String montaCorpoMensagem() {
		return "0";
	}
}
