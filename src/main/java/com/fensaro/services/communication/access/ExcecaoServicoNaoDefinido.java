package com.fensaro.services.communication.access;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Endereço de serviço não foi definido quando uma requisição de
 * conexão é feita.
 *
 */
public class ExcecaoServicoNaoDefinido extends ExcecaoLocal
{
/**
 * COM012 means a missing local service and COM013 a missing remote service.
 */
public ExcecaoServicoNaoDefinido( String codigo )
{
	super( codigo );
}
}
