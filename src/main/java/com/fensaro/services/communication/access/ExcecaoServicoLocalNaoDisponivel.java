/*
 * Exception for a local service or port that is unavailable; the four-argument form adds a
 * complement, detail text and the cause to the code.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Porta local não está disponível ou não existe.
 *
 */
public class ExcecaoServicoLocalNaoDisponivel extends ExcecaoLocal
{
public ExcecaoServicoLocalNaoDisponivel( String codigo )
{
	super( codigo );
}

public ExcecaoServicoLocalNaoDisponivel( String codigo, String complemento, String detalhe, Throwable e )
{
	super( codigo, complemento, detalhe, e );
}

}
