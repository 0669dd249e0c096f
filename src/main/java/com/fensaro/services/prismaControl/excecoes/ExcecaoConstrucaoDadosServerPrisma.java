package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Thrown by DadosServerPrisma.montaDadosServerPrisma, with the cause kept, when a line cannot be
 * turned into server data.
 */
public class ExcecaoConstrucaoDadosServerPrisma extends ExcecaoLocal 
{

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoConstrucaoDadosServerPrisma(String codigo)
	{
		super(codigo);
	}

	/**
	 * Construtor
	 * @param  String codigo
	 * @param  Throwable excecaoOriginal
	 */
	public ExcecaoConstrucaoDadosServerPrisma(String codigo, Throwable excecaoOriginal)
	{
		super(codigo, excecaoOriginal);
	}

}
