/*
 * Keeps one pool of database worker threads per URL and hands the workers out to caller threads.
 * getInstance builds a pool the first time a URL is used, starting each worker and opening its
 * connection. A caller claims a worker with alocaPool, finds it again with getPool and gives it
 * back with liberaPool. Slots are tracked by the claiming thread's name under the pool's monitor,
 * and claiming or releasing a slot also starts or stops that worker's timer.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.HashMap;

public class PoolThreadDAL {
	/**
	 * Pools keyed by URL, shared by all callers and only touched inside the static synchronized
	 * getInstance.
	 */
	private static HashMap hashPools = new HashMap();

	private int qtdInstancias = 1;
	private ThreadDAL[] threadsDAL;
	/**
	 * Per slot, the name of the thread holding that worker, or null when the slot is free.
	 */
	private String[] idThreadsDAL;
	/**
	 * Each worker's own thread name, so code running on the worker itself also matches in getPool
	 * and liberaPool.
	 */
	private String[] nomeThread;
	private boolean opened = true;

	private PoolThreadDAL(AcessoBancoGenericoODI acesso, String url, int qtdInstancias, long timeout)
		throws ExcecaoCADFatal {
		this.qtdInstancias = qtdInstancias;
		threadsDAL = new ThreadDAL[qtdInstancias];
		idThreadsDAL = new String[qtdInstancias];
		nomeThread = new String[qtdInstancias];
		for (int i = 0; i < qtdInstancias; i++) {
			if (acesso instanceof AcessoBancoOS) {
				threadsDAL[i] = new ThreadDALOS(acesso.getUrl(), timeout);
				nomeThread[i] = threadsDAL[i].getName();
				// The worker must be started before executaOperacao, which blocks until run() has
				// begun. A checked ExcecaoCAD from opening the connection is wrapped as fatal.
				threadsDAL[i].start();
				try {
					// 4: abre a conexao com o banco
					threadsDAL[i].executaOperacao(
						acesso,
						GerConexoesGenerico.BANCO,
						4,
						new Object[] { url, threadsDAL[i] });
				} catch (ExcecaoCADFatal e) {
					throw e;
				} catch (ExcecaoCAD e) {
					throw new ExcecaoCADFatal(e);
				}
			} else {
				threadsDAL[i] = new ThreadDALPSE(acesso.getUrl(), timeout);
				nomeThread[i] = threadsDAL[i].getName();
				threadsDAL[i].start();
				try {
					threadsDAL[i].executaOperacao(
						acesso,
						GerConexoesGenerico.BANCO,
						4,
						new Object[] { url, threadsDAL[i] });
				} catch (ExcecaoCADFatal e) {
					throw e;
				} catch (ExcecaoCAD e) {
					throw new ExcecaoCADFatal(e);
				}
			}
		}
	}

	/**
	 * Blocks until a slot is free and takes the lowest free index (of 3 slots with 0 and 2 taken,
	 * it picks 1). It records the caller's name there, then clears the timeout flag and starts the
	 * timer outside the monitor. wait() is woken by liberaPool or reopenPool.
	 */
	ThreadDAL alocaPool() {
		int res = -1;
		while (res == -1) {
			synchronized (this) {
				for (int i = 0; i < idThreadsDAL.length; i++) {
					if (res == -1 && idThreadsDAL[i] == null)
						res = i;
				}
				if (res == -1)
					try {
						wait();
					} catch (Exception e) {
					}
				else
					idThreadsDAL[res] = getNomeThread();
			}
		}
		threadsDAL[res].getTimer().iniciaEstadoTimer();
		threadsDAL[res].setTimer(0);
		return threadsDAL[res];
	}

	/**
	 * Returns any pool already registered for url, and then qtdInstancias and timeout are ignored.
	 * Because this is static synchronized, two first calls for the same URL cannot both build a
	 * pool.
	 */
	synchronized static PoolThreadDAL getInstance(
		AcessoBancoGenericoODI acesso,
		String url,
		int qtdInstancias,
		long timeout)
		throws ExcecaoCADFatal {
		Object res = hashPools.get(url);
		if (res == null) {
			PoolThreadDAL pool = new PoolThreadDAL(acesso, url, qtdInstancias, timeout);
			hashPools.put(url, pool);
			return pool;
		} else
			return (PoolThreadDAL) res;
	}

	String getNomeThread() {
		return Thread.currentThread().getName();
	}

	synchronized ThreadDAL getPool() throws ExcecaoCADFatal {
		int res = -1;
		for (int i = 0; i < idThreadsDAL.length; i++) {
			if (getNomeThread().equals(idThreadsDAL[i]) || getNomeThread().equals(nomeThread[i]))
				res = i;
		}
		if (res == -1)
			throw new ExcecaoCADFatal("Thread nao alocada");
		return threadsDAL[res];
	}

	boolean isOpened() {
		return opened;
	}

	/**
	 * Frees the caller's slot, stops its timer and wakes threads blocked in alocaPool. A thread
	 * that holds no slot gets a fatal error.
	 */
	synchronized void liberaPool() throws ExcecaoCADFatal {
		int res = -1;
		for (int i = 0; i < idThreadsDAL.length; i++) {
			if (getNomeThread().equals(idThreadsDAL[i]) || getNomeThread().equals(nomeThread[i]))
				res = i;
		}
		if (res == -1)
			throw new ExcecaoCADFatal("Thread nao alocada");
		idThreadsDAL[res] = null;
		threadsDAL[res].getTimer().iniciaEstadoTimer();
		threadsDAL[res].setTimer(1);
		notifyAll();
	}

	/**
	 * Reopens every worker, then marks all slots free whoever held them, and wakes any waiters.
	 */
	synchronized void reopenPool(String url, AcessoBancoGenericoODI banco, Enumeration acessos)
		throws ExcecaoCADFatal {
		for (int i = 0; i < idThreadsDAL.length; i++)
			threadsDAL[i].reopenThread(url, banco, acessos);
		for (int i = 0; i < idThreadsDAL.length; i++)
			idThreadsDAL[i] = null;
		opened = true;
		notifyAll();
	}

	/**
	 * Takes the monitor per slot rather than for the whole method. A free slot is claimed by the
	 * shutting-down thread so alocaPool cannot hand it out. A held slot gets up to 10 seconds to
	 * be released. Errors from each worker's shutdown are logged, so later slots are still
	 * processed.
	 */
	void shutdownPool() throws ExcecaoCADFatal {
		opened = false;
		CSIDebug.println("** PoolThreadDAL: shutdownPool(): passo 1");
		for (int i = 0; i < idThreadsDAL.length; i++) {
			CSIDebug.println("** PoolThreadDAL: shutdownPool(): passo 2 Thread["+i+"] " + (idThreadsDAL[i] == null ? "nao alocada" : "alocada"));
			CSIDebug.println("** PoolThreadDAL: shutdownPool(): passo 3 Thread["+i+"] " + (idThreadsDAL[i] == null ? "nao alocada" : "alocada"));
			synchronized (this) {
				CSIDebug.println("** PoolThreadDAL: shutdownPool(): passo 4 Thread["+i+"] " + (idThreadsDAL[i] == null ? "nao alocada" : "alocada"));
				if (idThreadsDAL[i] == null) {
					CSIDebug.println("** PoolThreadDAL: shutdownPool(): passo 5 Thread["+i+"] " + (idThreadsDAL[i] == null ? "nao alocada" : "alocada"));
					idThreadsDAL[i] = getNomeThread();
					CSIDebug.println("** PoolThreadDAL: shutdownPool(): passo 6 Thread["+i+"] " + (idThreadsDAL[i] == null ? "nao alocada" : "alocada"));
				} else
					try {
						CSIDebug.println("** PoolThreadDAL: shutdownPool(): passo 7 Thread["+i+"] " + (idThreadsDAL[i] == null ? "nao alocada" : "alocada"));
						wait(10000);
					} catch (Exception e) {
						CSIDebug.println("** PoolThreadDAL: shutdownPool(): passo 8 Thread["+i+"] " + (idThreadsDAL[i] == null ? "nao alocada" : "alocada"));
						e.printStackTrace();
					}
			}
			try {
				CSIDebug.println("** PoolThreadDAL: shutdownPool(): Vai dar shutdown da thread!");
				threadsDAL[i].shutdownThread();
			} catch (Exception e) {
				CSIDebug.println("** PoolThreadDAL: shutdownPool(): Erro no shutdown da thread!");
				CSIDebug.println(e);
			}
		}
	}
	
	/**
	 * Runs operation 13 with the given access code on each worker in turn. The first failure stops
	 * the loop and is rethrown as fatal.
	 */
	public synchronized void startup(AcessoBancoGenericoODI acessoBanco, int acesso, String url) throws ExcecaoCADFatal {
		for (int i = 0; i < qtdInstancias; i++) {
			try {
				// 13: inicializa o acesso na thread
				threadsDAL[i].executaOperacao(acessoBanco, acesso, 13, new Object[] { url, threadsDAL[i]});
			} catch (ExcecaoCADFatal f) {
				f.printStackTrace();
				throw f;
			} catch (ExcecaoCAD e) {
				e.printStackTrace();
				throw new ExcecaoCADFatal(e);
			}
		}
	}
}
