/*
 * Runs a loop that wakes every tempoEspera milliseconds and, once setPodeVerificar(true) has been
 * called, asks the MainServer to check for offline components. setContinuaRodando(false) ends the
 * loop at the next test of the condition, after the current sleep.
 */
package com.fensaro.components.sp.servers;

public class VerificadorComponentes implements Runnable {

	private boolean continuaRodando = true;
	private boolean podeVerificar = false;
	private MainServer mainServer;
	/**
	 * This default is always replaced by the constructor's argument.
	 */
	long tempoEspera = 10000;

	public VerificadorComponentes(MainServer ms, long tempoEspMilisseg) {
		super();
		mainServer = ms;
		tempoEspera = tempoEspMilisseg;
	}

	/**
	 * @return the continuaRodando
	 */
	public boolean isContinuaRodando() {
		return continuaRodando;
	}

	/**
	 * @return the podeVerificar
	 */
	public boolean isPodeVerificar() {
		return podeVerificar;
	}

	/**
	 * The check comes before the sleep, so when checking is already allowed the first check runs
	 * at once. Any exception from the check or the sleep is swallowed and the loop goes on, so
	 * only continuaRodando stops it.
	 */
	public void run() {
		while (isContinuaRodando()) {
			try {
				if (isPodeVerificar()) {
					mainServer.verificaComponentesOffline();
				}
				Thread.sleep(tempoEspera);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * @param continuaRodando
	 *            the continuaRodando to set
	 */
	public void setContinuaRodando(boolean continuaRodando) {
		this.continuaRodando = continuaRodando;
	}

	/**
	 * @param podeVerificar
	 *            the podeVerificar to set
	 */
	public void setPodeVerificar(boolean podeVerificar) {
		this.podeVerificar = podeVerificar;
	}

}
