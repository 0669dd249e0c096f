/*
 * Sets the message type to MENSAGEM_CONFIRMACAO ("10") for every subclass; each subclass supplies
 * its own version and request code.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public abstract class MensagemConfirmacao extends MensagemComunicacao {
	
	public MensagemConfirmacao(String versaoMensagem, String codigoSolicitacao) {
		super(MensagemComunicacao.MENSAGEM_CONFIRMACAO, versaoMensagem, codigoSolicitacao);
	}	
}
