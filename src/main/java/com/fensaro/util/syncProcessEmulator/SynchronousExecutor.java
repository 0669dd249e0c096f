/*
 * Monitor shared by one worker and its caller: emExecucao is set true to start the worker and
 * false when it finishes, and each side waits on this object for the other's notifyAll.
 */
package com.fensaro.util.syncProcessEmulator;

class SynchronousExecutor
{
	private boolean emExecucao;
	
	private SynchronizerEmulator syncEmul;
	
	public SynchronousExecutor(SynchronizerEmulator pSyncEmul)
	{
		syncEmul = pSyncEmul;	
	}
	
	synchronized boolean emExecucao()
	{
		return emExecucao;		
	}
	
	void releaseExecution(AsynchronousExecutor ae)
	{
		syncEmul.addThreadDisponivel(ae);
	}
	
	/**
	 * Waits only while emExecucao is true, so a worker that finished before the caller got here
	 * does not leave the caller blocked.
	 */
	synchronized void waitAsyncExecution()
	{
		if (emExecucao)
		{
			try
			{
				this.wait();
			} catch (Exception e)
			{
			}
		}
	}

	synchronized void waitExecution()
	{
		if (!emExecucao)
		{
			try
			{
				this.wait();
			} catch (Exception e)
			{
			}
		}		
	}
	
	synchronized void waitTimeout(long timeout)
	{
		if (emExecucao)
		{
			try
			{
				this.wait(timeout);
			} catch (Exception e)
			{
			}
		}
	}

	synchronized void wakeAsyncExecutor()
	{
		// WakeUp na thread asíncrona. Inicia o processamento da operacao.
		emExecucao = true;
		this.notifyAll();		
	}
	
	synchronized void wakeSyncExecutor()
	{
		// WakeUp da thread que esta chamando o SynchronizerEmulator.
		emExecucao = false;
		this.notifyAll();
	}
}
