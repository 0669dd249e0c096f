/*
 * Lets a caller run a Synchronizeable on a pooled worker thread while blocking as if the call were
 * synchronous, with an optional timeout. Construction starts mxThreadQt AsynchronousExecutor
 * threads and queues them. executeSyncOperation takes one from the queue, or in incremental mode
 * starts a new one, hands it the executor and parameters, signals it and waits. The worker
 * re-queues itself and wakes the caller, who then returns the result, wraps the error in
 * ProcessException, or throws TimeoutException if the worker is still running.
 */
package com.fensaro.util.syncProcessEmulator;

import com.fensaro.info.tiposGerais.Fila;

/**
 * Classe emuladora de uma execução assíncrona em um método síncrono.
 *
 */
public class SynchronizerEmulator
{
	private Synchronizeable executor;
	private long timeout;
	private int mxThreadQt;

	public static final int DEFAULT_MX_THREAD_QT = 3;

	/**
	 * When true, an empty queue starts a new worker instead of throwing BusyThreadException; every
	 * constructor sets it to true.
	 */
	private boolean incrementalThreadMode;
	/**
	 * Idle workers; workers add themselves back after each run, so in incremental mode it can grow
	 * past mxThreadQt.
	 */
	private Fila threadsDisponiveis;

	/**
	 * Sets no executor, so the overloads that use the default executor throw
	 * InvalidExecutorException until setExecutor is called.
	 */
	public SynchronizerEmulator()
	{
		setMxThreadQt(DEFAULT_MX_THREAD_QT);
		// The queue and mxThreadQt must be set before inicializeAsyncExec, which reads both.
		threadsDisponiveis = new Fila();
		
		inicializeAsyncExec();

		setIncrementalThreadMode(true);
	}

	public SynchronizerEmulator(Synchronizeable executor)
		throws InvalidExecutorException
	{
		this(executor, 0, DEFAULT_MX_THREAD_QT);
	}

	public SynchronizerEmulator(Synchronizeable executor, long timeout)
		throws InvalidExecutorException
	{
		this(executor, timeout, DEFAULT_MX_THREAD_QT);
	}

	public SynchronizerEmulator(
		Synchronizeable executor,
		long timeout,
		int mxThreadQt)
		throws InvalidExecutorException
	{
		setExecutor(executor);
		setTimeout(timeout);
		setMxThreadQt(mxThreadQt);
		threadsDisponiveis = new Fila();
		
		inicializeAsyncExec();

		setIncrementalThreadMode(true);
	}
	
	// END CONSTRUTOR.

	synchronized void addThreadDisponivel(AsynchronousExecutor ae)
	{
		threadsDisponiveis.inclui(ae);
	}

	public Object executeSyncOperation(Synchronizeable executor, Object parameters)
		throws
			ProcessException,
			InvalidExecutorException,
			BusyThreadException,
			TimeoutException
	{
		return executeSyncOperation(executor,parameters,this.getTimeout());
	}
	
	// OPERACAO COM EXECUTOR FORNECIDO
	public Object executeSyncOperation(Synchronizeable executor,Object parameters,long timeout)
		throws
			ProcessException,
			InvalidExecutorException,
			BusyThreadException,
			TimeoutException
	{
		// Stored in the shared field, so later calls through overloads without a timeout argument
		// reuse this value.
		this.setTimeout(timeout);
		
		if(executor == null)
			throw new InvalidExecutorException();
		
		AsynchronousExecutor ae = searchAsyncExec();
		
		ae.setExecutor(executor);
		ae.setParameters(parameters);
		
		SynchronousExecutor se = ae.getMonitor();
		
		se.wakeAsyncExecutor();
		
		// Zero or less waits until the worker finishes; otherwise the wait ends after timeout ms
		// whether or not it has.
		if (getTimeout() <= 0)
			se.waitAsyncExecution();
		else
			se.waitTimeout(timeout);

		synchronized (this)
		{
			// Still running means the wait ended by timeout: with timeout 500 and a process
			// sleeping 10000 ms, TimeoutException is thrown and the worker re-queues itself later.
			if (se.emExecucao())
			{
				// Dead thread causada pelo o timeout
				throw new TimeoutException();
			} else
			{
				Throwable error = ae.getExecutionError();
				if (error == null)
					return ae.getRetObject();
				else
					throw new ProcessException(error);
			}
		}
	}

	// OPERACOES COM EXECUTOR DEFAULT 
	public Object executeSyncOperation(Object parameters)
		throws
			ProcessException,
			InvalidExecutorException,
			BusyThreadException,
			TimeoutException
	{
		return executeSyncOperation(this.getExecutor(),parameters,this.getTimeout());
	}
	
	public Object executeSyncOperation(Object parameters,long timeout)
		throws
			ProcessException,
			InvalidExecutorException,
			BusyThreadException,
			TimeoutException
	{
		return executeSyncOperation(this.getExecutor(),parameters,timeout);
	}

	public synchronized Synchronizeable getExecutor()
	{
		return executor;
	}

	public synchronized int getMxThreadQt()
	{
		return mxThreadQt;
	}
	
	synchronized int getTamanhoListaThreadsDisponiveis()
	{
		return threadsDisponiveis.tamanho();
	}

	synchronized AsynchronousExecutor getThreadDisponivel()
	{
		return (AsynchronousExecutor)threadsDisponiveis.remove();
	}
	
	public synchronized long getTimeout()
	{
		return timeout;
	}
	
	/**
	 * Each worker gets its own SynchronousExecutor as the monitor it shares with callers.
	 */
	private void inicializeAsyncExec()
	{
		for(int i = 0;i < getMxThreadQt();i++)
		{
			AsynchronousExecutor ae = new AsynchronousExecutor(new SynchronousExecutor(this));
			threadsDisponiveis.inclui(ae);
			// Inicializacao da thread assincrona.
			ae.start();
		}
	}	
	
	public boolean isIncrementalThreadMode()
	{
		return this.incrementalThreadMode;
	}
	
	// CODIGO DE TESTE DA CLASSE
	public static void main(String[] args)
	{
		Synchronizeable executor = new Synchronizeable() 
			{
				public Object executeProcess(Object o) throws Throwable 
				{
					System.out.println("Test executeProcess : recebi " + o + ", vou esperar e retornar ECHO:" + o );
					Thread.sleep(10000);
					return "ECHO:" + o;
				}
			};
			
		try
		{
			// Timeout 0 means an unbounded wait, so this prints ECHO:TESTE EXECUCAO after the 10 s
			// sleep.
			SynchronizerEmulator se = new SynchronizerEmulator(executor,0);
			System.out.println("RETORNO DO TESTE = " + se.executeSyncOperation("TESTE EXECUCAO"));
		}
		catch (ProcessException e)
		{
			System.out.println("ERRO DE EXECUCAO DO PROCESSO");
			System.out.println("EXCECAO ANINHADA = " + e.getNestedException());
		}
		catch (InvalidExecutorException e)
		{
			System.out.println("EXECUTOR INVALIDO");
		}
		catch (BusyThreadException e)
		{
			System.out.println("THREADS OCUPADAS");
		}
		catch (TimeoutException e)
		{
			System.out.println("TIMEOUT");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	// END CODIGO DE TESTE DA CLASSE

	private AsynchronousExecutor searchAsyncExec() throws BusyThreadException
	{
		// A worker started here is handed out directly and enters the queue only after its first
		// run.
		if(getTamanhoListaThreadsDisponiveis() > 0)
		{
			AsynchronousExecutor ae = getThreadDisponivel();
			return ae;
		}
		else
		if(isIncrementalThreadMode())
		{
			AsynchronousExecutor ae = new AsynchronousExecutor(new SynchronousExecutor(this));
			ae.start();
			return ae;
		}
		else
			throw new BusyThreadException();
	}

	public synchronized void setExecutor(Synchronizeable newValue) throws InvalidExecutorException
	{
		if(newValue == null)
			throw new InvalidExecutorException();
		
		executor = newValue;
	}
	
	public void setIncrementalThreadMode(boolean newIncrementalThreadMode)
	{
		incrementalThreadMode = newIncrementalThreadMode;
	}

	public synchronized void setMxThreadQt(int newValue)
	{
		// Non-positive sizes fall back to DEFAULT_MX_THREAD_QT, so setMxThreadQt(0) yields 3.
		if(newValue <= 0)
			mxThreadQt = DEFAULT_MX_THREAD_QT;
		else
			mxThreadQt = newValue;
	}

	public synchronized void setTimeout(long newValue)
	{
		timeout = newValue;
	}
}
