package com.fensaro.utilities.threadPool;

/**
 * <b>ProcessErrorListener </b>
 * <p>Interface criada para delegar a responsabilidade de tratamento de erros
 * de processamento a um listener.
 */
public interface ProcessErrorListener
{
	/**
	 * Deve implementar o tratamento de um erro de processamento lancado.
	 * @param error
	 */
	public void notifyException(Throwable error,PooledRunnable process);
}
