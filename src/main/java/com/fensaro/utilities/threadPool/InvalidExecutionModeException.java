/*
 * Checked exception thrown when a startProcess overload is called in the pool mode it does not
 * serve.
 */
package com.fensaro.utilities.threadPool;

public class InvalidExecutionModeException extends Exception
{
	public InvalidExecutionModeException()
	{
		super(); 
	}

	public InvalidExecutionModeException(String message)
	{
		super(message);
	}
}
