/*
 * Exception for a connection opening that fails for some other reason, carrying a caller-supplied
 * code and optionally the cause.
 */
package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Conexão foi recusada por algum outro motivo.
 * 
 */
public class ExcecaoErroAberturaConexao extends ExcecaoLocal
{
public ExcecaoErroAberturaConexao( String codigo )
{
	super( codigo );
}

public ExcecaoErroAberturaConexao( String codigo, Throwable e )
{
	super( codigo, e );
}

}
