/*
 * Signals invalid cheque data parameters, with code RE11 by default or a code supplied by the
 * caller.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoParametrosDadosChequeInvalido extends ExcecaoLocal {

	public ExcecaoParametrosDadosChequeInvalido() {
		super("RE11");
	}

	public ExcecaoParametrosDadosChequeInvalido(String codigo) {
		super(codigo);
	}

}
