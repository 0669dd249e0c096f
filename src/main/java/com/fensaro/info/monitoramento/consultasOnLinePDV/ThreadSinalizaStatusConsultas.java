/*
 * Background thread that, forever, sleeps for the configured interval and then asks the logger to
 * send and reset the status of every query type; the interval is read once, when the thread is
 * built.
 */
package com.fensaro.info.monitoramento.consultasOnLinePDV;

public class ThreadSinalizaStatusConsultas extends Thread {

	private LoggerConsultasOnLinePDV loggerCons;

	private long tempoSleepEntreStatus;

	public ThreadSinalizaStatusConsultas(LoggerConsultasOnLinePDV pLoggerCons) {
		super();
		loggerCons = pLoggerCons;
		tempoSleepEntreStatus = UtilitiesMonitoramentoConsultasOnLine.getTempoSleepThreadEnvioStatus();
	}

	public void run() {
		while (true) {
			try {
				sleep(tempoSleepEntreStatus);
			} catch (Exception e) {
			}
			loggerCons.gravaStatusConsultas();
		}
	}
}
