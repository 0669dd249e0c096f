/*
 * A MensagemConfirmacao with codes "0001" and "067" whose body is the constant "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

/**
 * TERC. : 0001
 * Mensagem: 067
 */
public class Mensagem067 extends MensagemConfirmacao {

	public Mensagem067() {
		super("0001", "067");
	}

	public String montaCorpoMensagem() {
		return "0";
	}
}
