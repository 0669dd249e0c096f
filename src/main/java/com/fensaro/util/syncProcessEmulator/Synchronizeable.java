package com.fensaro.util.syncProcessEmulator;

/**
 * Interface a ser implementada na classe que contera a execucao
 * da operacao de dominio.
 * 
 *
 */
public interface Synchronizeable
{
	/**
	 * Metodo a ser executado com a operacao de dominio que se deseja
	 * ser supervisionada pela classe SynchronizerEmulator.
	 * 
	 * @param parametros - Objeto com o(s) parametro(s) a utilizado(s)
	 * na execucao da operacao de dominio.
	 * @return Objeto com o resultado da execucao do processo supervisionado.
	 * @throws Throwable - Erro gerado durante a execucao do processo de dominio
	 * supervisionado.
	 */
	public Object executeProcess(Object parametros) throws Throwable;
}
