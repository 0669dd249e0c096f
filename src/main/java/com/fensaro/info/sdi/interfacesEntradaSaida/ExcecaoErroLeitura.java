/*
 * Signals a failed line read. Each constructor passes its message code straight to ExcecaoLocal,
 * optionally with two extra strings and a cause.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroLeitura extends ExcecaoLocal{

	public ExcecaoErroLeitura(String cod){
		super(cod);
	}
	
	public ExcecaoErroLeitura(String ind, String cod, String arq){
		super(ind, cod, arq);
	}
	
	public ExcecaoErroLeitura(String ind, String cod, String arq, Throwable throwable){
			super(ind, cod, arq, throwable);
		}

	public ExcecaoErroLeitura(String cod, Throwable throwable){
		super(cod, throwable);
	}
}
