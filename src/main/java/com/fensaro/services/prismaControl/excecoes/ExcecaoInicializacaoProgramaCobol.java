package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Raised when a COBOL program cannot be started, optionally with the originating cause.
 */
public class ExcecaoInicializacaoProgramaCobol extends ExcecaoLocal 
{

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoInicializacaoProgramaCobol(String codigo)
	{
		super(codigo);
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  Throwable excecaoOriginal
	 */
	public ExcecaoInicializacaoProgramaCobol(String codigo, Throwable excecaoOriginal)
	{
		super(codigo, excecaoOriginal);
	}

}
