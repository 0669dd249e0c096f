/*
 * Runs an interactive test of a barcode scanner, using the same argument layout as the other
 * tests. It creates the scanner and enables it. In synchronous mode it prints the single leValor
 * result. Otherwise it registers a TesteScanner as listener and waits for ENTER, while
 * eventoOcorrido prints each code. mostraCodigo numbers the readings with a static counter and
 * pauses one second after each.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.devices.Scanner;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.util.Console;

public class TesteScanner implements PerifericoEntradaDadosListener {
	public static void main(String[] args) {
		// Verifica os argumentos
		if ((args.length < 1) || (args.length < 2 && (!args.equals("/S") && !args.equals("/s")))) {
			System.out.println("Syntaxe: [/S] TesteScanner classe_scanner [p1 p2 p3 ... pn]\n");
			System.out.println("onde:    /S indica que a leitura será sincrona. Caso este parametro");
			System.out.println("         nao seja especificado, a leitura sera' assincrona, atraves do");
			System.out.println("         tratamento de eventos gerados pelo scanner;");
			System.out.println("         classe_scanner e' o nome da classe de scanner a ser testada.");
			System.out.println("\t\t p1 a pn sao os parametros necessarios para a instanciacao da");
			System.out.println("\t\t classe especificada (se necessarios).\n");
			System.exit(0);
		}

		int pInd = 0;

		// A leading /S or /s selects synchronous mode, and pInd then skips it.
		boolean sinc = (args[0].equals("/S") || args[0].equals("/s"));
		if (sinc) {
			pInd++;
		}

		// Instancia o periférico
		ConfPeriferico conf = new ConfPeriferico("Scanner");
		conf.setNomeClasse(args[pInd++]);

		// Copia os parâmetros
		String[] param = new String[args.length - pInd];
		for (int i = 0; i < args.length - pInd; i++) {
			param[i] = args[i + pInd];
		}
		conf.setParametros(param);

		System.out.println("TESTE DE SCANNER\n----------------");

		try {
			Scanner scanner = InstanciadorPerifericos.getScanner(conf);
			scanner.habilita();

			System.out.println("Passe um codigo de barras no scanner...");
			if (sinc) {
				mostraCodigo(scanner.leValor());
			} else {
				TesteScanner teste = new TesteScanner();
				scanner.addListener(teste);
				// Codes read while this prompt waits are printed through eventoOcorrido; ENTER
				// disables and releases the scanner.
				Console.leString("Tecle [ENTER] quando desejar finalizar o teste\n");
			}
			scanner.desabilita();
			scanner.liberaRecursos();
		} catch (ExcecaoPerifericos e) {
			System.out.println("Erro: " + e);
			e.printStackTrace();
			System.out.println("Erro original: " + e.getExcecaoOriginal());
			e.getExcecaoOriginal().printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.exit(0);
	}

	/**
	 * The method is synchronized, so events arriving on different threads print one at a time,
	 * pause included; the inner block re-enters the monitor the thread already holds.
	 */
	public synchronized void eventoOcorrido(EventoDispositivoEntrada ev) {
		mostraCodigo(ev);

		synchronized (this) {
			this.notify();
		}
	}

	private static void mostraCodigo(EventoDispositivoEntrada ev) {
		EventoScanner evt = (EventoScanner) ev;
		// The counter is static and never reset, so numbering runs on through both modes of one
		// run.
		contCod++;
		// Pads to five digits: "00000" + 7 is "000007", and the last five characters give "00007";
		// from 100000 on only the last five digits remain, so 123456 becomes "23456".
		String strCtCod = "00000" + contCod;
		strCtCod = strCtCod.substring(strCtCod.length() - 5);
		System.out.println("Codigo (" + strCtCod + ")= '" + evt.getCodigo() + "'");
		// The carriage return keeps the cursor on this line, so after one second the 20 spaces and
		// a second return blank out the 20-character message.
		System.out.print("Expera proposital...\r");
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		System.out.print("                    \r");
	}

	private static int contCod = 0;
}
