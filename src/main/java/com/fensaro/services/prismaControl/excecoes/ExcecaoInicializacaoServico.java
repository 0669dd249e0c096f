package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Raised when a service fails to start, optionally with the originating cause.
 */
public class ExcecaoInicializacaoServico extends ExcecaoLocal 
{

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoInicializacaoServico(String codigo)
	{
		super(codigo);
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  Throwable excecaoOriginal
	 */
	public ExcecaoInicializacaoServico(String codigo, Throwable excecaoOriginal)
	{
		super(codigo, excecaoOriginal);
	}

}
