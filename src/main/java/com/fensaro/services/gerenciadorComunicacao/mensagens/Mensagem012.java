/*
 * Confirmation message that sets a Resposta012 reply when constructed. Each body build calls
 * adicionaSequencialPDV, then returns "0".
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

public class Mensagem012 extends MensagemConfirmacao {

	public Mensagem012() {
		super("0001", "012");

		this.setRespostaComunicacao(new Resposta012(""));
	}

	public String montaCorpoMensagem() {
		super.adicionaSequencialPDV();
		return "0";
	}

}
