package com.belrelia.model.exception;

/**
 * The host, port or client name given to the web-service communication
 * (FachadaComunicacaoWS.configuraComunicacao), or read from its settings, is not valid.
 */
public class HostPortClienteInvalidoException extends Exception {

	private static final long serialVersionUID = 1L;

	public HostPortClienteInvalidoException(String mensagem) {
		super(mensagem);
	}

	public HostPortClienteInvalidoException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
