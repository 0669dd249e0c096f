/*
 * Exception that carries only a code, passed unchanged to ExcecaoLocal, with no wrapped cause.
 */
package com.fensaro.services.prismaControl.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoConfiguracoesLegado extends ExcecaoLocal 
{

	/**
	 * Construtor
	 * @param  String codigo
	 */
	public ExcecaoConfiguracoesLegado(String codigo)
	{
		super(codigo);
	}

}
