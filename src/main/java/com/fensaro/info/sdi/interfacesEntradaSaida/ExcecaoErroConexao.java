/*
 * Signals that a processor could not open its source or target, carrying a message code.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroConexao extends ExcecaoLocal{

	public ExcecaoErroConexao(String codigo){
		super(codigo);
	}

}
