/*
 * Error raised when a cellular message cannot be sent; it carries a message code and, optionally,
 * the exception that caused it.
 */
package com.fensaro.services.communication.cellular;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroEnvioMensagemCelular extends ExcecaoLocal
{
	public ExcecaoErroEnvioMensagemCelular(String codigo)
	{
		super (codigo);
	}
	
	public ExcecaoErroEnvioMensagemCelular(String codigo, Throwable erroOriginal)
	{
		super (codigo, erroOriginal);
	}
}
