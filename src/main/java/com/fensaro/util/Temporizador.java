/*
 * Blocks the calling thread for a given number of milliseconds; an interrupt ends the wait early
 * and is silently ignored.
 */
package com.fensaro.util;


public class Temporizador {

	public static void contaTempo(long tempoEmMiliSegundos) {
		try {
			Thread.sleep(tempoEmMiliSegundos);
		} catch (InterruptedException e) {
		}
	}

	public static void main(String[] args) {

		if (args.length > 0 && args[0] != null) {
			contaTempo(Long.parseLong(args[0]));
		} else {
			System.out
					.println("The estimated time to sleep was not passed as a parameter.");
		}

	}

}
