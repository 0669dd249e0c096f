package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Esta excecao indica que houve um problema na tentativa de construcao de um dado de componente
 */

public class ExcecaoConstrucaoDadoComponente extends ExcecaoLocal 
{

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoConstrucaoDadoComponente(String codigo)
	{
		// Code-only variant, used when no underlying exception exists.
		super(codigo);
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  Throwable excecaoOriginal
	 */
	public ExcecaoConstrucaoDadoComponente(String codigo, Throwable excecaoOriginal)
	{
		// Keeps the original exception so its stack trace is not lost when the error is wrapped.
		super(codigo, excecaoOriginal);
	}

}
