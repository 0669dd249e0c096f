/*
 * Drives the pool in its pre-registered executor mode. Thirty instances of this executor back a
 * pool of thirty threads, and two rounds of thirty requests are then sent six seconds apart. Each
 * executor prints the label from its parameter vector and sleeps five or ten seconds, so the
 * second round can meet threads that are still busy and print a busy-pool message for them.
 */
package com.fensaro.utilities.threadPool;

import java.util.Vector;

public class TesteExecucaoPool implements PooledRunnable
{
	String idfProcesso;
	
	static int numeroInstancia;
	
	int minhaInstancia;
	
	
	public TesteExecucaoPool()
	{
		// The static counter gives each instance a sequence number starting at 1, which then picks
		// its sleep time.
		numeroInstancia++;
		minhaInstancia = numeroInstancia;
	}

	public void executeProcess() throws Exception
	{
		System.out.println("MINHA INSTANCIA " + minhaInstancia + ": EXECUTANDO PROCESSO " + idfProcesso);
		// Even instances sleep 5 seconds and odd ones 10; instance 2 finishes inside the 6-second
		// pause, while instance 1 does not.
		if (minhaInstancia % 2 == 0)
			Thread.sleep(5000);
		else
			Thread.sleep(10000);
		System.out.println("MINHA INSTANCIA " + minhaInstancia + ": PROCESSO " + idfProcesso + " EXECUTADO COM SUCESSO");
	}
	
	public static void main(String[] args)
	{
		PooledRunnable[] executores = new PooledRunnable[30];
		for (int i = 0; i < 30; i++)
			executores[i] = new TesteExecucaoPool();

		PoolManager pm = null;
		try
		{
			pm = new PoolManager(executores, true);
		}
		catch (InvalidExecutorListException e1)
		{
			e1.printStackTrace();
		}
		
		for (int i = 0; i < 30; i++)
		{
			Vector v = new Vector();
			v.addElement("PROCESSAMENTO TESTE No " + i);
			try
			{
				pm.startProcess(v,null);
			}
			catch (BusyPoolException e)
			{
				System.out.println("POOL OCUPADO PARA INTERACAO No " + i); 
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		try
		{
			Thread.sleep(6000);
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
		}
		
		for (int i = 30; i < 60; i++)
		{
			Vector v = new Vector();
			v.addElement("PROCESSAMENTO TESTE No " + i);
			try
			{
				pm.startProcess(v,null);
			}
			catch (BusyPoolException e)
			{
				System.out.println("POOL OCUPADO PARA INTERACAO No " + i); 
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
		}
	}


	public void setParametros(Vector parametros)
	{
		// Only the first element is read, and main puts the process label there.
		this.idfProcesso = (String)parametros.elementAt(0);
	}
	
	
}
