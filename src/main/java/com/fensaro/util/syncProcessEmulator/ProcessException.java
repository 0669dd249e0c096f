package com.fensaro.util.syncProcessEmulator;

/**
 * Classe de excecao utilizada pela classe SynchronizerEmulator para
 * encapsular a excecao gerada durante a na execucao do processo controlado.
 *
 */
public class ProcessException extends Exception
{
	private Throwable nestedException;
	
	public ProcessException(Throwable pNestedException)
	{
		// Holds the Throwable the supervised process threw; it is not passed to Exception as a
		// cause.
		nestedException = pNestedException;
	}
	
	public Throwable getNestedException()
	{
		return nestedException;
	}
}
