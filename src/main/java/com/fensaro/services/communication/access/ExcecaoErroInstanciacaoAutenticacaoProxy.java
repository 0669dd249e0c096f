/*
 * Exception for a failure while instantiating proxy authentication; the one-argument form fixes
 * the code COM113, while the other lets the caller choose it.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroInstanciacaoAutenticacaoProxy extends ExcecaoLocal
{

	public ExcecaoErroInstanciacaoAutenticacaoProxy( Throwable e )
	{
                super( "COM113", e );
	}
	public ExcecaoErroInstanciacaoAutenticacaoProxy( String codigo, Throwable e )
	{
                super( codigo, e );
	}
}
