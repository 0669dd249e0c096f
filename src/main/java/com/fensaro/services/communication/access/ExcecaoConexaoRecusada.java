package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Conexão foi recusada pelo host remoto. Pode ser que o endereço ou 
 * o tempo de espera para a conexão não estejam corretos.
 *
 */
public class ExcecaoConexaoRecusada extends ExcecaoLocal
{
/**
 * Takes only a message code, with no extra details or cause.
 */
public ExcecaoConexaoRecusada( String codigo )
{
	super( codigo );
}

/**
 * The complemento argument holds the remote service text in ConectorTCPIP.
 */
public ExcecaoConexaoRecusada( String codigo, String complemento, String detalhe, Throwable e )
{
	super( codigo, complemento, detalhe, e );
}

}
