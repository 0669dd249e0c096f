package com.fensaro.services.consultasOnlineSAP;

import com.wm.app.b2b.client.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pool dos contextos de conexao com o Business Connector do SAP, unico na VM e compartilhado
 * pelas consultas online. Cada consulta toma um contexto (getContextoStatus) e o devolve
 * (releaseContext) ao terminar.
 * 
 * Cria ate maxContextos contextos; com todos em uso, a consulta espera que um seja devolvido por
 * ate timeout milissegundos.
 */
public class ContextManager
{
	private static ContextManager myInstance;

	private int maxContextos;
	private long timeout;
	private List contextos = new ArrayList();

	private ContextManager(int maxContextos, long timeout)
	{
		this.maxContextos = maxContextos;
		this.timeout = timeout;
	}

	/**
	 * Retorna o pool da VM; o tamanho e a espera sao os da primeira chamada.
	 */
	public static synchronized ContextManager getMyInstance(int maxContextos, long timeout)
	{
		if (myInstance == null)
		{
			myInstance = new ContextManager(maxContextos, timeout);
		}
		return myInstance;
	}

	/**
	 * Toma um contexto livre, criando um novo enquanto houver menos que maxContextos.
	 * 
	 * @exception IllegalStateException nenhum contexto foi devolvido dentro do timeout
	 */
	public synchronized ContextoStatus getContextoStatus()
	{
		long limite = System.currentTimeMillis() + timeout;
		while (true)
		{
			for (Iterator it = contextos.iterator(); it.hasNext();)
			{
				ContextoStatus cStatus = (ContextoStatus) it.next();
				if (!cStatus.isEmUso())
				{
					cStatus.setEmUso(true);
					return cStatus;
				}
			}
			if (contextos.size() < maxContextos)
			{
				ContextoStatus cStatus = new ContextoStatus(new Context());
				cStatus.setEmUso(true);
				contextos.add(cStatus);
				return cStatus;
			}
			long espera = limite - System.currentTimeMillis();
			if (espera <= 0)
			{
				throw new IllegalStateException("ContextManager: nenhum contexto livre em " + timeout + " ms");
			}
			try
			{
				wait(espera);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
				throw new IllegalStateException("ContextManager: espera por contexto interrompida");
			}
		}
	}

	/**
	 * Devolve ao pool um contexto tomado por getContextoStatus.
	 */
	public synchronized void releaseContext(ContextoStatus cStatus)
	{
		if (cStatus != null && contextos.contains(cStatus))
		{
			cStatus.setEmUso(false);
			notifyAll();
		}
	}
}
