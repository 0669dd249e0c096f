/*
 * Checked exception type, built with or without a detail message.
 */
package com.fensaro.scm.exceptions;

public class ConnectionException extends Exception {
	public ConnectionException() {
		super();
	}
	
	public ConnectionException(String mensagem) {
		super(mensagem);
	}
}
