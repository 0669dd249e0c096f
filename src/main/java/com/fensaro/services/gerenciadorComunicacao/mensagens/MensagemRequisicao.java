/*
 * Base for request messages, which pass the fixed code "00" with their version and request code
 * upward.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public abstract class MensagemRequisicao extends MensagemComunicacao{

	public MensagemRequisicao(String versaoMensagem, String codigoSolicitacao) {
		super("00", versaoMensagem, codigoSolicitacao);
	}
}
