/*
 * Wraps the cause of a failed server instantiation under the fixed code COM011.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroInstanciacaoServidor extends ExcecaoLocal
{
	public ExcecaoErroInstanciacaoServidor( Throwable e )
	{
                super( "COM011", e );
	}
}
