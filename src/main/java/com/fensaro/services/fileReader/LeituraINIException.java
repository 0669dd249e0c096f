/*
 * Checked exception for a malformed configuration line, with optional message.
 */
package com.fensaro.services.fileReader;

public class LeituraINIException extends java.lang.Exception
{

	public LeituraINIException()
	{
	}

	public LeituraINIException(String s)
	{
		super(s);
	}
}
