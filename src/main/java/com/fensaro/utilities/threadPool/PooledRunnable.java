package com.fensaro.utilities.threadPool;

import java.util.Vector;

/**
 * Defini a estrutura de um elemento executor do pool de threads. 
 * 
 *
 */
public interface PooledRunnable
{
	/**
	 * Deve popular as variaveis de instancia que serao utilizadas pelo
	 * metodo de execucao.
	 * @param parametros
	 */
	public void setParametros(Vector parametros);

	/**
	 * Deve executar o processo de negocio ja popuado. 
	 *
	 */
	public void executeProcess() throws Exception; 
}
