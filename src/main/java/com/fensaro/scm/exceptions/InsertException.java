/*
 * Checked exception with only a no-argument constructor, so it carries no message.
 */
package com.fensaro.scm.exceptions;

public class InsertException extends Exception {
	
	public InsertException() {
	} 
	
	
	

}
