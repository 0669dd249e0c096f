/*
 * SDIException subtype with a fixed default code. The other constructors forward a code alone,
 * with an associated class name, or with a cause whose class name is recorded.
 */
package com.fensaro.services.exceptions.sdi;

public class SDIIOException extends SDIException
{
	public SDIIOException()
	{
		super("SDIPIE06");
	}
	
	public SDIIOException(String codExcecao)
	{
		super(codExcecao);
	}

	public SDIIOException(String codExcecao, String classAssociada)
	{
		super(codExcecao, classAssociada);
	}

	public SDIIOException(String codExcecao, Throwable causaExecao)
	{
		super(codExcecao, causaExecao);
	}
}
