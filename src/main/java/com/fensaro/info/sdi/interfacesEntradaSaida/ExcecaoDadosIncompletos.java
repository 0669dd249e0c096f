/*
 * Exception type that carries only a code string, handed unchanged to the ExcecaoLocal
 * constructor.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDadosIncompletos extends ExcecaoLocal {

	public ExcecaoDadosIncompletos(String codigo) {
		super(codigo);		
	}

}
