/*
 * Signals invalid cheque acceptance parameters, with code RE10 by default or a code supplied by
 * the caller.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoParametrosAcatamentoChequesInvalido extends ExcecaoLocal {

	public ExcecaoParametrosAcatamentoChequesInvalido() {
		super("RE10");
	}

	public ExcecaoParametrosAcatamentoChequesInvalido(String codigo) {
		super(codigo);
	}

}
