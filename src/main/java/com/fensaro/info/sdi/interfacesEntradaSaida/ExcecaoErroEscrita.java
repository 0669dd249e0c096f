/*
 * Signals a failed line write. Each constructor passes its message code straight to ExcecaoLocal,
 * optionally with two extra strings and a cause.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroEscrita extends ExcecaoLocal{

	public ExcecaoErroEscrita(String cod){
		super(cod);
	}
	
	public ExcecaoErroEscrita(String cod, Throwable throwable){
		super(cod, throwable);
	}
	
	public ExcecaoErroEscrita(String ind, String cod, String arq){
		super(ind, cod, arq);
	}

	public ExcecaoErroEscrita(String ind, String cod, String arq, Throwable throwable){
		super(ind, cod, arq, throwable);
	}
}
