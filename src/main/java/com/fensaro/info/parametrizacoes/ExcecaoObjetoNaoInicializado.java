/*
 * ExcecaoLocal subtype; the no-argument constructor supplies the fixed code PDV01, and the other
 * forwards a given string.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoObjetoNaoInicializado extends ExcecaoLocal {
	public ExcecaoObjetoNaoInicializado () {
		super("PDV01");
	}

	public ExcecaoObjetoNaoInicializado (String erro) {
		super(erro);
	}

}
