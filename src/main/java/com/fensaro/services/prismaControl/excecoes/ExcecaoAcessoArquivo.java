package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Raised for failures accessing a file, carrying a code and, optionally, the cause.
 */
public class ExcecaoAcessoArquivo extends ExcecaoLocal 
{

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoAcessoArquivo(String codigo)
	{
		super(codigo);
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  Throwable excecaoOriginal
	 */
	public ExcecaoAcessoArquivo(String codigo, Throwable excecaoOriginal)
	{
		super(codigo, excecaoOriginal);
	}

}
