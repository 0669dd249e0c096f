/*
 * Exception for a host that cannot be found or reached; the four-argument form adds a complement,
 * detail text and the cause to the code.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Nome do host fornecido não foi válido.
 *
 */
public class ExcecaoImpossivelEncontrarHost extends ExcecaoLocal
{
public ExcecaoImpossivelEncontrarHost( String codigo )
{
	super( codigo );
}

public ExcecaoImpossivelEncontrarHost( String codigo, String complemento, String detalhe, Throwable e )
{
	super( codigo, complemento, detalhe, e );
}

}
