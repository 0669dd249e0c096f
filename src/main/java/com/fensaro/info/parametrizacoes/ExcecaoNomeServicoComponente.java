/*
 * ExcecaoLocal subtype whose single constructor passes the error string to the parent.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNomeServicoComponente  extends ExcecaoLocal {
	public ExcecaoNomeServicoComponente(String erro) {
		super(erro);
	}
}
