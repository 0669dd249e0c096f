package com.fensaro.components.sdi.util;

import java.io.FileWriter;
import java.io.IOException;

/**
* Classe para verificacao do Tempo de execucao.
*/
public class TimerSDI {

	private long t;

	/**
	 * Construtor da classe.
	 */
	public TimerSDI() {
		reset();
	}
	
	/**
	 * Retorna quantos milissegundos decorreram da ultima vez que a instancia foi resetada.
	 * 
	 * @return quantos milissegundos decorreram da ultima vez que a instancia foi resetada.
	 */
	public long elapsed() {
		// Wall-clock time is used, so a system clock change while the timer is running skews the
		// result.
		return System.currentTimeMillis() - t;
	}

	/**
	 * Imprime o tempo decorrido, gravando-o tambem em tempoSDI.txt.
	 * 
	 * @param s Texto exibido antes do tempo decorrido.
	 */
	public void print(String s) {

		try {
			// The file is opened in overwrite mode, so each call replaces the previous timing; it
			// is written to the working directory.
			FileWriter arquivo = new FileWriter("tempoSDI.txt");
			arquivo.write(s + ": " + elapsed());
			arquivo.close();
		} catch(IOException ioe) {
			System.out.println(ioe);
		}

		// elapsed() is read again here, so the printed value can be slightly larger than the value
		// written to the file.
		System.out.println(s + ": " + elapsed());
	}

	/**
	 * Reinicia o contador com o instante atual.
	 */
	public void reset() {
		t = System.currentTimeMillis();
	}
}
