/*
 * Exception type over ExcecaoLocal. It takes a message, which is handed to the parent, and another
 * exception, which is kept in a private field.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoEnvioTransacao extends ExcecaoLocal {
	private Exception nestedException;


	public ExcecaoEnvioTransacao( String message, Exception excp ) {
		super(message);

		nestedException=excp;
	}
}
