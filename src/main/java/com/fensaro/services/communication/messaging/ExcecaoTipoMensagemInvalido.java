package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Sinaliza o erro quando o tipo da mensagem informado e' invalido (ou nao e' um objeto do tipo
 * Mensagem);
 *
 */
public final class ExcecaoTipoMensagemInvalido extends ExcecaoLocal {

	/**
	 * Construtor
	 * 
	 * 
	 */
	public ExcecaoTipoMensagemInvalido() {
		// Every instance carries the same fixed code.
		super("COMM001");
	}
}
