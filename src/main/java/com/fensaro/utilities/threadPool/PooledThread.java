package com.fensaro.utilities.threadPool;

import java.util.Vector;

/**
 * Worker that loops while alive. It runs its executor each time it is marked active, then waits to
 * be woken.
 */
class PooledThread extends Thread
{
	private PooledRunnable executor;
	private ProcessErrorListener errorListener;
	private boolean isActive;
	private boolean isAlive;
	
	/**
	 * Shared by all instances. mySeqNumber copies it right after this thread's increment, so the
	 * first thread started gets 1.
	 */
	private static int qtdThreadsVivas = 0;
	private boolean executorPreCadastrado;
	
	private int mySeqNumber = 0;
	
	PooledThread()
	{
		executorPreCadastrado = false;
		setIsActive(false);
	}
	
	PooledThread(PooledRunnable executor)
	{
		setIsActive(false);
		// With a null executor this behaves like the no-argument constructor.
		if (executor != null)
		{
			setExecutor(executor);
			executorPreCadastrado = true;
		}
		else
			executorPreCadastrado = false;
	}

	synchronized boolean getIsAlive()
	{
		return isAlive;
	}

	int getMySeqNumber()
	{
		return mySeqNumber;
	}

	synchronized boolean isActive()
	{
		return isActive;
	}

	/**
	 * Libera o listener de erros e, quando o executor nao e pre-cadastrado, o executor da thread.
	 */
	private void releaseControls()
	{
		// Clears the controls only while at least one of the two flags is still set.
		if ((isActive || isAlive)) 
		{
			// A pre-registered executor stays bound across runs; only a free executor is cleared.
			if(!executorPreCadastrado)
				setExecutor(null);
			setErrorListener(null);
		}			
	} 	

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() 
	{
		qtdThreadsVivas++;
		
		mySeqNumber = qtdThreadsVivas;
		
		System.out.println("PooledThread : run : therad viva numero " + mySeqNumber);
		while(getIsAlive()) 
		{
			if (isActive()) 
			{
				if(executor != null)
				{
					try 
					{
						executor.executeProcess();
					}
					catch (Throwable e) 
					{
						if(errorListener != null)
							errorListener.notifyException(e,executor);
					}
				}
				// Clearing active also drops the listener, and in free mode the executor, which
				// makes the thread available to startProcess again.
				setIsActive(false);
			}
			// Aguarda ate ser acordada por startExecution ou setIsAlive(false)
			synchronized(this)
			{ 	
				try 
				{
					// An interrupt is ignored, and the loop just rechecks its flags.
					this.wait();
				}
				catch (InterruptedException ie) { }
			}
		}
   		qtdThreadsVivas--;
	}

	/**
	 * Adiciona um listener para tratamento de erros de processamento das threads pelo pool.
	 * Obrigatorio informar pois e onde os erros serao reportados.
	 * @param value
	 */
	void setErrorListener(ProcessErrorListener value)
	{
		errorListener = value;
	}

	/**
	 * Adiciona um executor que sera utilizado pela thread para processar o metodo run()
	 * @param value
	 */
	void setExecutor(PooledRunnable value)
	{
		executor = value;
	}

	/**
	 * Atribui um valor de status do processo e caso seja 'false' libera todos os atributos de controle,
	 * @param value
	 */
	synchronized void setIsActive(boolean value)
	{
		isActive = value;
		if (!value) releaseControls();
	}

	/**
	 * Atribui um valor de contrope final da thread e caso seja 'false' libera os atributos de controle
	 * e acorda a thread para que ela finalize o processamento.
	 * @param value
	 */
	synchronized void setIsAlive(boolean value)
	{
		isAlive = value;
		if (!value)
		{
			releaseControls();
			// Wakes the waiting run loop so it sees isAlive false and exits.
			this.notifyAll();
		}
	}

	/**
	 * Marca a thread como viva e a inicia.
	 */
	public void start() 
	{
		// Set before super.start so the run loop does not exit on its first isAlive check.
		setIsAlive(true);
		super.start();
	}

	/**
	 * Atribui o executor e o listener de erros e acorda a thread para
	 * processar o executor.
	 * @param executor
	 * @param errorListener
	 */
	synchronized void startExecution(PooledRunnable executor,
		ProcessErrorListener errorListener)
	{
		if (executor != null)
		{
			setExecutor(executor);
			setErrorListener(errorListener);
			this.notifyAll();
		}
	}

	/**
	 * Repassa os parametros ao executor pre-cadastrado, atribui o listener de
	 * erros e acorda a thread para processar o executor.
	 * @param parametros
	 * @param errorListener
	 */
	synchronized void startExecution(Vector parametros, 
		ProcessErrorListener errorListener)
	{
		setErrorListener(errorListener);
		// Needs a pre-registered executor. Parameters are set before the wake-up, so
		// executeProcess sees them.
		executor.setParametros(parametros);
		this.notifyAll();
	}
}
