/*
 * Error raised when a sender cannot be created by reflection; it always carries code COM111 and
 * wraps the cause.
 */
package com.fensaro.services.communication.cellular;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoErroInstanciacaoEmissorMensagemCelular extends ExcecaoLocal
{
	public ExcecaoErroInstanciacaoEmissorMensagemCelular(Throwable erroOriginal)
	{
		super ("COM111", erroOriginal);
	}
}
