package com.fensaro.services.transactionServices.exceptions;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Esta excecao sera lancada sempre que a logica de gerar log de erro de transacao
 * falhar, encapsulando as demais excecoes que provocarem a falha.
 *
 */

public class ExcecaoLogTransErro extends ExcecaoLocal {

	/**
	 * Keeps the exception that caused the logging failure.
	 */
	private Throwable exececaoAninhada;

	public ExcecaoLogTransErro(String s, Throwable pExcecaoAninhada) {
		super(s);
		this.exececaoAninhada = pExcecaoAninhada;
	}
}
