/*
 * Exception signalling that no thread is available, identified only by a caller-supplied code.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNenhumaThreadDisponivel extends ExcecaoLocal
{
	public ExcecaoNenhumaThreadDisponivel( String codigo )
	{
		super( codigo );
	}
}
