/*
 * Runs an interactive test of a PIN pad, using the same argument layout as the other tests. The
 * Pin is kept in the static field pin. In synchronous mode it enables the pad, prints the code of
 * one EventoPin from leValor and disables it. Otherwise a new TestePin is registered as listener,
 * and main waits on that object's monitor until eventoOcorrido handles one event and calls notify.
 * The pad is then released, and the JVM exits with status 0.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoPin;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.devices.Pin;
import com.fensaro.devices.config.ConfPeriferico;

public class TestePin implements PerifericoEntradaDadosListener {
	public static void main(String[] args) {
		// Verifica os argumentos
		if (args.length < 1) {
			System.out.println("Syntaxe: TestePin [/S] classe_pin [p1 p2 p3 ... pn]\n");
			System.out.println("onde:    /S indica que a leitura da senha sera' sincrona. Caso este");
			System.out.println("         parametro nao seja especificado, a leitura sera' assincrona,");
			System.out.println("         atraves do tratamento de eventos gerados pelo pin.");
			System.out.println("         classe_pin e' o nome da classe de pinpad a ser testada.");
			System.out.println("\t\t p1 a pn sao os parametros necessarios para a instanciacao da");
			System.out.println("\t\t classe especificada (se necessarios).\n");
			System.exit(0);
		}

		int pInd = 0;

		// A leading /S or /s selects the synchronous read and shifts the class name one position
		// to the right.
		boolean sinc = (args[0].equals("/S") || args[0].equals("/s"));
		if (sinc) {
			pInd++;
		}

		// Instancia o periférico
		ConfPeriferico conf = new ConfPeriferico("Pinpad");
		conf.setNomeClasse(args[pInd++]);

		// Copia os parâmetros
		String[] param = new String[args.length - pInd];
		for (int i = 0; i < args.length - pInd; i++) {
			param[i] = args[i + pInd];
		}
		conf.setParametros(param);

		System.out.println("TESTE DE PINPAD");
		System.out.println("---------------");

		try {
			pin = InstanciadorPerifericos.getPin(conf);

			if (sinc) {
				pin.habilita();

				// leValor returns a generic event, which is cast to EventoPin to read the entered
				// code.
				EventoPin evt = (EventoPin) pin.leValor();
				System.out.println("Senha = '" + evt.getCodigo() + "'");

				pin.desabilita();
			} else {
				TestePin teste = new TestePin();
				// The listener is added before habilita, so it is already in place when the pad is
				// enabled.
				pin.addListener(teste);

				pin.habilita();
				// main blocks here until eventoOcorrido calls notify on the same object; an
				// interrupt also ends the wait and is ignored.
				synchronized (teste) {
					try {
						teste.wait();
					} catch (InterruptedException ex2) {
					}
				}
				pin.desabilita();
			}

			// Release follows the disable call in both modes.
			pin.liberaRecursos();
		} catch (ExcecaoPerifericos e) {
			System.out.println("Erro: " + e);
			e.printStackTrace();
			System.out.println("Erro original: " + e.getExcecaoOriginal());
			e.getExcecaoOriginal().printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Printed after a normal release and also after an error has been reported.
		System.out.println("Liberando recursos...");

		System.exit(0);
	}

	public void eventoOcorrido(EventoDispositivoEntrada e) {
		EventoPin ev = (EventoPin) e;

		// Checks in order error, then cancel, then code: an event flagged both as an error and as
		// cancelled prints only the error.
		if (ev.getErro()) {
			System.out.println("Ocorreu erro: " + ev.getErroCodigo());
		} else if (ev.getDigitacaoCancelada()) {
			System.out.println("Digitacao cancelada pelo usuario");
		} else {
			System.out.println("Senha lida = '" + ev.getCodigo() + "'");
		}

		// Wakes main, which waits on this same listener object.
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * Set once in main, before either read mode runs.
	 */
	private static Pin pin;
}
