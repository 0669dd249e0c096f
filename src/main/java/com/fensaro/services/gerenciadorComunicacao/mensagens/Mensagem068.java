/*
 * A MensagemNaoConfirmacao with codes "0001" and "068" whose body is the constant "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

/**
 * TERC. : 0001
 * Mensagem: 068
 */
public class Mensagem068 extends MensagemNaoConfirmacao {

	public Mensagem068() {
		super("0001", "068");
	}

	public String montaCorpoMensagem() {
		return "0";
	}
}
