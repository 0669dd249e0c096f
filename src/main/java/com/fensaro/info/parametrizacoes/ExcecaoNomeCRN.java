/*
 * Exception type passing its single string argument to the ExcecaoLocal constructor.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNomeCRN  extends ExcecaoLocal {

	public ExcecaoNomeCRN(String cod) {
		super(cod);
	}
}
