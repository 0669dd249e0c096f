/*
 * Runs database operations on a dedicated worker thread that owns one session. A caller posts a
 * request through executaOperacao, which stores it in shared fields, signals the worker and waits.
 * run loops in executaOperacaoCorrente, executes the request and signals back, using emExecucao as
 * the handshake flag on the object's monitor. Each worker owns a TimerODI over the same session,
 * started in the constructor.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.services.dal.GerConexoesGenerico;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.Session;
import com.odi.Transaction;

import java.util.Enumeration;

public abstract class ThreadDAL extends java.lang.Thread {
	private boolean iniciada;
	private boolean emExecucao;
	private AcessoBancoGenericoODI acessoBancoOperacao;
	private int acessoOperacao = -1;
	private int operacao = -1;
	private Object parametro = null;
	private Object retorno = null;
	private Throwable excecaoGerada;
	private TimerODI timer;
	private Database database;
	private Session sessao;

	/**
	 * The subclass creates the session here, and its name becomes part of the thread name that the
	 * pool matches on.
	 */
	ThreadDAL(String url, long timeout) throws ExcecaoCADFatal {
		super();
		setName("ThreadDal_AcessoODI:" + getNovaSessao().getName());
		timer = new TimerODI(url, getSessao(),timeout);
		timer.start();
	}

	/**
	 * Entrega a operacao a esta thread e aguarda o seu resultado.
	 */
	synchronized Object executaOperacao(
		AcessoBancoGenericoODI acessoBanco,
		int codAcesso,
		int codOperacao,
		Object parametros)
		throws ExcecaoCAD {
		// Waits until run() has set iniciada, so a request is never posted before the worker loop
		// exists.
		while (!iniciada) {
			try {
				wait();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}

		acessoBancoOperacao = acessoBanco;
		operacao = codOperacao;
		parametro = parametros;
		acessoOperacao = codAcesso;
		excecaoGerada = null;
		retorno = null;
		emExecucao = true;
		notifyAll();

		while (emExecucao) {
			try {
				wait();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}

		if (excecaoGerada != null) {
			// Resets the trace to this caller's thread before rethrowing. Checked exceptions other
			// than ExcecaoCAD are wrapped in RuntimeException.
			excecaoGerada.fillInStackTrace();
			if (excecaoGerada instanceof ExcecaoCAD)
				throw (ExcecaoCAD) excecaoGerada;
			else
				if (excecaoGerada instanceof RuntimeException)
					throw (RuntimeException) excecaoGerada;
				else
					if (excecaoGerada instanceof Error)
						throw (Error) excecaoGerada;
					else
						throw new RuntimeException(excecaoGerada);
		}
		return retorno;
	}

	/**
	 * run() holds the monitor here, and wait releases it so executaOperacao can post a request.
	 * Any failure is stored for the caller. emExecucao is cleared in finally, so the waiting
	 * caller is released even on failure, and an interrupt is rethrown to end the loop.
	 */
	private synchronized void executaOperacaoCorrente() throws InterruptedException {
		try {
			while (!emExecucao) {
				wait();
			}
			retorno = acessoBancoOperacao.executaOperacaoThread(acessoOperacao, operacao, parametro);

		} catch (Throwable e) {
			excecaoGerada = e;
			if (e instanceof InterruptedException) {
				throw (InterruptedException) e;
			}
		} finally {
			emExecucao = false;
			notifyAll();
		}
	}
	
	public Database getDatabase() {
		return database;
	}

	abstract Session getNovaSessao() throws ExcecaoCADFatal;

	/**
	 * getNovaSessao stores the new session through setSessao, so the field is set on return.
	 */
	public Session getSessao() throws ExcecaoCADFatal {
		if (sessao == null)
			getNovaSessao();
		return sessao;
	}

	TimerODI getTimer() {
		return timer;
	}

	/**
	 * Does nothing while the session is active. Otherwise it opens a new session, reruns operation
	 * 4, then runs operation 13 for each AcessoODI in the enumeration.
	 */
	synchronized void reopenThread(String url, AcessoBancoGenericoODI banco, Enumeration acessos) throws ExcecaoCADFatal {
		if (!getSessao().isActive()) {
			getNovaSessao();
			try{
				executaOperacao(banco, GerConexoesGenerico.BANCO, 4, new Object[] { url, this});
			} catch (ExcecaoCADFatal f) {
				throw f;
			} catch (ExcecaoCAD e) {
				throw new ExcecaoCADFatal(e);
			}
			
			while (acessos.hasMoreElements()) {
				AcessoODI acessoCadastroAtual = (AcessoODI) acessos.nextElement();
				try{
					executaOperacao(banco, acessoCadastroAtual.getIdentificadorAcesso(), 13, new Object[] { url, this});
				} catch (ExcecaoCADFatal f) {
					throw f;
				} catch (ExcecaoCAD e) {
					throw new ExcecaoCADFatal(e);
				}
			}
		}
	}

	public synchronized void run() {
		iniciada = true;

		notifyAll();
		boolean loop = true;
		while (loop) {
			try {
				executaOperacaoCorrente();
			} catch (InterruptedException e) {
				loop = false;
			} catch (Throwable e) {
				 CSIDebug.println(e);
			}

		}
		iniciada = false;
	}

	public void setDatabase(Database novoDatabase) {
		database = novoDatabase;
	}

	void setSessao(Session sessao) {
		this.sessao = sessao;
	}

	/**
	 * The interrupt wakes the timer's sleep so it reads the new state. Code 2 only interrupts, and
	 * other codes are ignored.
	 */
	public void setTimer(int op) {
		switch (op) {
			case 0 : // START.
				timer.setCurrentState(TimerODI.START);
				timer.interrupt();
				break;
			case 1 : // STOP.
				timer.setCurrentState(TimerODI.STOP);
				timer.interrupt();
				break;
			case 2 :
				timer.interrupt();
				break;
			default :
				break;
		}
	}
	
	/**
	 * Acts only on an active session: it aborts an active transaction, terminates the session and
	 * stops the timer.
	 */
	synchronized void shutdownThread() throws ExcecaoCADFatal{
		if (getSessao().isActive()){
			if (getSessao().inTransaction()){
				Transaction t = getSessao().currentTransaction();
				if (t.isActive())
					t.abort();
			}
			getSessao().terminate();
			setTimer(1);
		}
	}

}
