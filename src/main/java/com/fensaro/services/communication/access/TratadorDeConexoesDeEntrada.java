/*
 * Supplies a thread for each accepted connection; ServidorTCPIP calls start on it, so it must not
 * already be started.
 */
package com.fensaro.services.communication.access;

public interface TratadorDeConexoesDeEntrada
{
	public Thread getThreadConexaoEntrada(Conector conexao)
        throws ExcecaoNenhumaThreadDisponivel;
}
