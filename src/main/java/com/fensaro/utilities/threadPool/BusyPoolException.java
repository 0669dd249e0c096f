/*
 * Checked exception the pool throws when no thread can take a new process.
 */
package com.fensaro.utilities.threadPool;

public class BusyPoolException extends Exception
{
	public BusyPoolException()
	{
		super(); 
	}

	public BusyPoolException(String message)
	{
		super(message);
	}
}
