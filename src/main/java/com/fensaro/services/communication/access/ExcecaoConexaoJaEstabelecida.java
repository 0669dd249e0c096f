package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Quando uma conexão é requisitada mas a mesma já está estabelecida.
 *
 */
public class ExcecaoConexaoJaEstabelecida extends ExcecaoLocal
{
	/**
	 * Uses code COM014, the same code Conector uses for a negative timeout.
	 */
	public ExcecaoConexaoJaEstabelecida()
	{
		super( "COM014" );
	}
}
