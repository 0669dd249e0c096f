package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Sinaliza o erro quando o tratador informado encontra-se processando uma mensagem.
 * 
 */
public final class ExcecaoTratadorOcupado extends ExcecaoLocal {

	/**
	 * Construtor
	 * 
	 * 
	 */
	public ExcecaoTratadorOcupado(String mensagemErro) {
		// The caller supplies the error text or code.
		super(mensagemErro);
	}
}
