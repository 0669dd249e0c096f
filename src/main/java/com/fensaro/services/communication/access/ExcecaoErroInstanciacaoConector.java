/*
 * Wraps the cause of a failed connector instantiation under the fixed code COM026.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroInstanciacaoConector extends ExcecaoLocal
{
	public ExcecaoErroInstanciacaoConector( Throwable e )
	{
                super( "COM026", e );
	}
}
