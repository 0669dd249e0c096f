/*
 * Checked exception thrown when a pool is built from a null or empty executor list.
 */
package com.fensaro.utilities.threadPool;

public class InvalidExecutorListException extends Exception
{
	public InvalidExecutorListException()
	{
		super(); 
	}

	public InvalidExecutorListException(String message)
	{
		super(message);
	}


}
