/*
 * ExcecaoLocal subtype whose only constructor forwards the error string unchanged.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPortaComponente  extends ExcecaoLocal {
	public ExcecaoPortaComponente(String erro) {
		super(erro);
	}
}
