/*
 * A MensagemConfirmacao with codes "0001" and "074" whose body is the constant "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

/**
 * TERC. : 0001
 * Mensagem: 074
 */
public class Mensagem074 extends MensagemConfirmacao {

	public Mensagem074() {
		super("0001", "074");
	}

	public String montaCorpoMensagem() {
		return "0";
	}
}
