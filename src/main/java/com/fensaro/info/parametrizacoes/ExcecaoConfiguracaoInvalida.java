/*
 * Exception type that only forwards its code string to ExcecaoLocal.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoConfiguracaoInvalida extends ExcecaoLocal{

	public ExcecaoConfiguracaoInvalida(String cod){
		super(cod);
	}

}
