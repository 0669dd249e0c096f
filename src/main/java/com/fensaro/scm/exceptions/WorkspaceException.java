/*
 * Checked exception type that can be thrown bare or with a message string.
 */
package com.fensaro.scm.exceptions;

public class WorkspaceException extends Exception {
	
	public WorkspaceException() {
		super();
	}
	
	
	public WorkspaceException(String mensagem) {
		super(mensagem);
	}
	
	
}
