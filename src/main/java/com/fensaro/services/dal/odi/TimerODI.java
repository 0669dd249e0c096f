/*
 * Watchdog thread that aborts its session's current transaction when an operation runs past the
 * timeout. State changes arrive through setCurrentState followed by an interrupt, which wakes the
 * thread's sleeps.
 */
package com.fensaro.services.dal.odi;

import com.fensaro.util.CSIDebug;
import com.odi.Session;
import com.odi.Transaction;

public class TimerODI extends Thread {

	private String		url;
	private long		timeout;
	private Session 	sessao;		

	public static final int STOP = 1;    // The timer is idle.
	public static final int START = 2;    // The timer counts the timeout.
	public static final int RESTART = 3;


	private int currentState = STOP;         // This is the init state.
	/**
	 * Set to true when a timeout fired, and cleared by iniciaEstadoTimer.
	 */
	private boolean estadoTimer = false;

	public TimerODI(String urlBanco, Session s, long t) {
		super();
		url = urlBanco;
		sessao = s;
		timeout = t;
	}
	
	public boolean getEstadoTimer() {
		return estadoTimer;
	}
	
	public long getTimeout() {
		return timeout;
	}

	public void iniciaEstadoTimer() {
		this.estadoTimer = false;
	}	
	public void run() {
		// Sleeps until the first interrupt before reading any state.
		boolean sleep = true;
		while (sleep){
			try {
				Thread.sleep(Long.MAX_VALUE);
			}
			catch (InterruptedException e) {sleep = false; }
		}
		while (true) {
			switch (currentState){
				case STOP:
					sleep = true;
					while (sleep){
						try {
							Thread.sleep(Long.MAX_VALUE);
						}
						catch (InterruptedException e) {sleep = false; }
					}
					break;
				case START:
					// An interrupt during this sleep cancels the countdown, and the loop re-reads
					// currentState. On expiry the thread joins the session, aborts any
					// transaction, leaves the session, then idles until interrupted.
					try {
						Thread.sleep(timeout);
						// tempo esgotado: desfaz a transacao corrente da sessao
						sessao.join();
						CSIDebug.println("TimerODI::run-tempo encerrado", 17);
						estadoTimer = true;
						if (Transaction.inTransaction())
							Transaction.current().abort(2);
						CSIDebug.println("TimerODI::run-rollback em "+url, 17);
						Session.leave();
						sleep = true;
						while (sleep){
							try {
								Thread.sleep(Long.MAX_VALUE);
							}
							catch (InterruptedException e) {sleep = false; }
						}
					} catch (InterruptedException e) {}
					break;
			}
		}
	}
	public void setCurrentState(int newState) {
		currentState = newState;
	}
	
	public void setTimeout(long newValue) {
		timeout = newValue;
	}
}
