/*
 * Signals that a processor could not close its reader or writer, carrying a message code.
 */
package com.fensaro.info.sdi.interfacesEntradaSaida;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroDesconexao extends ExcecaoLocal{

	public ExcecaoErroDesconexao(String codigo){
		super(codigo);
	}

}
