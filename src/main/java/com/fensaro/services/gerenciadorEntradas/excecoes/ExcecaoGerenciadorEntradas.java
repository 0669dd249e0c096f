/*
 * Wraps failures in entry management in a local exception that always carries the fixed code
 * GE002.
 */
package com.fensaro.services.gerenciadorEntradas.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class ExcecaoGerenciadorEntradas extends ExcecaoLocal {
	private static final String ERRO_GERAL_GERENCIAMENTO_ENTRADAS = "GE002";

	/**
	 * Unlike ExcecaoEntradaInvalida, this constructor drops the original's code in favour of GE002
	 * and passes the original as the second argument.
	 */
	public ExcecaoGerenciadorEntradas(ExcecaoP2k excecaoOriginal) {
		super(ExcecaoGerenciadorEntradas.ERRO_GERAL_GERENCIAMENTO_ENTRADAS,
				excecaoOriginal);
	}

	public ExcecaoGerenciadorEntradas(String complemento, 
                                      String descricaoErro,
			                          Throwable excecaoUnderlying) {
		super(ExcecaoGerenciadorEntradas.ERRO_GERAL_GERENCIAMENTO_ENTRADAS,
              complemento, 
              descricaoErro,
              excecaoUnderlying);
	}

}
