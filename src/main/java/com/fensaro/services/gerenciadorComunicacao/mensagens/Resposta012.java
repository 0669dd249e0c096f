/*
 * A response type whose separarResposta does nothing, so it extracts no fields.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Resposta012 extends RespostaComunicacao {

	public Resposta012(String resposta) {
		super(resposta);
	}

	public void separarResposta() {
	}

}
