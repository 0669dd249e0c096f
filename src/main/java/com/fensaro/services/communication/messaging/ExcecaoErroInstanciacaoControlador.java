package com.fensaro.services.communication.messaging;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Descreve a excecao ocorrida quando nao foi possivel instanciar ou inicializar o
 * controlador de mensagens.
 * 
 */
public final class ExcecaoErroInstanciacaoControlador extends ExcecaoLocal {

	/**
	 * Construtor
	 * 
	 */
	public ExcecaoErroInstanciacaoControlador(String msgErro, Throwable causa) {
		// The text given here is passed to the superclass as the error code.
		super(msgErro, causa);
	}

	/**
	 * Construtor
	 * 
	 */
	public ExcecaoErroInstanciacaoControlador(Throwable causa) {
		// A fixed instantiation error code is used when only the cause is known.
		super("COM011", causa);
	}

	/**
	 * Construtor
	 * 
	 */
	public ExcecaoErroInstanciacaoControlador(String msgErro) {
		super(msgErro);
	}
}
