/*
 * Coded exception that the DadosServerPrisma setters throw when given null; it wraps no cause.
 */
package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDadoServerPrismaInvalido extends ExcecaoLocal 
{

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoDadoServerPrismaInvalido(String codigo)
	{
		super(codigo);
	}

}
