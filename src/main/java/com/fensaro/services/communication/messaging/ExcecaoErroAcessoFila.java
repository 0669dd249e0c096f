package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Sinaliza alguma falha de acesso `a fila de mensagens
 *
 */
public final class ExcecaoErroAcessoFila extends ExcecaoLocal {

	/**
	 * Construtor
	 * 
	 * 
	 *
	 * @param codigoErro Codigo do erro
	 * @param causa Causa da excecao
	 */
	public ExcecaoErroAcessoFila(String codigoErro, Throwable causa) {
		// The cause is kept so the underlying I/O or security failure stays visible to callers.
		super(codigoErro, causa);
	}

	/**
	 * Construtor
	 * 
	 * 
	 * @param codigoErro Codigo do erro
	 */
	public ExcecaoErroAcessoFila(String codigoErro) {
		// Used when there is no underlying exception, for example when the queue directory is
		// missing.
		super(codigoErro);
	}
}
