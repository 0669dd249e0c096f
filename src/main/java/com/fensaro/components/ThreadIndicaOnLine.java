/*
 * Signals that the component is online by calling componente.indicaOnLine in a loop, with a pause
 * of TEMPO_INDICA_ONLINE between calls; the value is read once and used as milliseconds.
 */
package com.fensaro.components;

import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.util.CSIDebug;

/**
 * Classe que controla a indicação de que o componente está OnLine com o servidor.
 */
public class ThreadIndicaOnLine extends Thread{
	private Componente componente;
	private static final String TEMPO_SLEEP = "TEMPO_INDICA_ONLINE"; 
	
	long tempoSleep;
	
	public ThreadIndicaOnLine(Componente componente) {
		this.componente = componente;
		
		// The value must parse as a long, or the constructor throws NumberFormatException.
		String tempo = ParametrosGeraisPDV.getDescricao(TEMPO_SLEEP);
		tempoSleep = Long.parseLong(tempo);
	}
	
	public void run() {
		// Zero disables the signal and run returns at once; failures in indicaOnLine are only
		// logged.
		if (tempoSleep != 0) {
			while (true) {
				try {
					componente.indicaOnLine();
				} catch (Exception e) {
					CSIDebug.println("** ThreadIndicaOnLine: run: erro ao setar o indicador de OnLine");
				}
				
				synchronized (this) {
					try {
						Thread.sleep(tempoSleep);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}

}
