package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Quando uma conexão é requisitada mas o módulo de acesso não está conectado.
 *
 */
public class ExcecaoConexaoNaoEstabelecida extends ExcecaoLocal
{
	/**
	 * Always carries code COM015.
	 */
	public ExcecaoConexaoNaoEstabelecida()
	{
		super( "COM015" );
	}
}
