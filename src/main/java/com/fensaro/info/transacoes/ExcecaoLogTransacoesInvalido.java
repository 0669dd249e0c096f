package com.fensaro.info.transacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *	Erro indicando que um arquivo referente ao log invalido foi
 *	detectado, refere-se a um erro relacionado a algum arquivo do log
 *	de transacoes que nao apresente integridade ou consistencia e seja acessado.
 */
public class ExcecaoLogTransacoesInvalido extends ExcecaoLocal {
	/**
	 *  Cria uma nova ExcecaoLogTransacoesInvalido
	 */
	public ExcecaoLogTransacoesInvalido() {
		// Without an argument the error code TR02 is used; the other constructor takes any code
		// from the caller.
		super("TR02");
	}

	/**
	 * Cria uma nova ExcecaoLogTransacoesInvalido
	 */
	public ExcecaoLogTransacoesInvalido(String codigo) {
		super(codigo);
	}
}
