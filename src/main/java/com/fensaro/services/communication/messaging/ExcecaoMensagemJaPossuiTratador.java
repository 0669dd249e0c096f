package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Sinaliza o erro quando a mensagem ja possui um tratador associado
 * 
 */
public final class ExcecaoMensagemJaPossuiTratador extends ExcecaoLocal {

	/**
	 * Construtor
	 * 
	 * 
	 */
	public ExcecaoMensagemJaPossuiTratador(String msgCodErro) {
		// The caller supplies the code; no default is provided.
		super(msgCodErro);
	}
}
