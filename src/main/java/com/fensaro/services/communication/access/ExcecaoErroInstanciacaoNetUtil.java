/*
 * Wraps the cause of a failed NetUtil instantiation under the fixed code COM058.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroInstanciacaoNetUtil extends ExcecaoLocal
{
	public ExcecaoErroInstanciacaoNetUtil( Throwable e )
	{
                super( "COM058", e );
	}
}
