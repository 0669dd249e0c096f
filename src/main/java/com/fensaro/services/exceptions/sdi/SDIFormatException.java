/*
 * SDIException subtype. Its empty constructor implicitly runs SDIException's no-argument form, so
 * it carries that class's default code.
 */
package com.fensaro.services.exceptions.sdi;


public class SDIFormatException extends SDIException {
    public SDIFormatException() {}


	public SDIFormatException(String codExcecao) {
		super(codExcecao);
	}
	
	public SDIFormatException(String codExcecao, String classAssociada) {
		super(codExcecao, classAssociada);
	}
}
