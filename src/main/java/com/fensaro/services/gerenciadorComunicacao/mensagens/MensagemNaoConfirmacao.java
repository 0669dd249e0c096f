/*
 * Base for messages built with the fixed code "11", passing version and request code upward.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public abstract class MensagemNaoConfirmacao extends MensagemComunicacao{
	public MensagemNaoConfirmacao(String versaoMensagem, String codigoSolicitacao) {
		super("11", versaoMensagem, codigoSolicitacao);
	}
}
