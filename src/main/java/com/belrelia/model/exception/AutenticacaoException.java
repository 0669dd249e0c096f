package com.belrelia.model.exception;

/**
 * The user and password given to the web-service communication were refused.
 */
public class AutenticacaoException extends Exception {

	private static final long serialVersionUID = 1L;

	public AutenticacaoException(String mensagem) {
		super(mensagem);
	}

	public AutenticacaoException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
