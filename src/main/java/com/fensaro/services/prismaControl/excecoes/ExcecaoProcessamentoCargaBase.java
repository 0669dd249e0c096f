package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Raised while processing a base load, with an optional cause.
 */
public class ExcecaoProcessamentoCargaBase extends ExcecaoLocal 
{

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoProcessamentoCargaBase(String codigo)
	{
		super(codigo);
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  Throwable excecaoOriginal
	 */
	public ExcecaoProcessamentoCargaBase(String codigo, Throwable excecaoOriginal)
	{
		super(codigo, excecaoOriginal);
	}

}
