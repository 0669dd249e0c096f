package com.fensaro.services.transactionServices.exceptions;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Esta excecao sera lancada sempre que for feito uso do Servico de
 * Geracao de transacao de erro sem ser realizada previamente a sua inicializacao.
 *
 */

public class ExcecaoServicoNaoInicializado extends ExcecaoLocal {

	/**
	 * Callers can pass an empty message, as getMyInstance does.
	 */
	public ExcecaoServicoNaoInicializado(String msg) {
		super(msg);
	}
}
