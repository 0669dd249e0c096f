/*
 * Runs an interactive test of a document reader. main treats a leading /S or /s as a request for a
 * synchronous read, takes the next argument as the reader class and passes the rest on as
 * parameters. In synchronous mode it prints the single leValor result. Otherwise it registers a
 * new TesteDocumento as listener, and eventoOcorrido prints each reading while main waits for
 * ENTER. The reader is then disabled and released, and the JVM exits with status 0, after errors
 * too.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.devices.PerifericoEntradaDadosListener;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.util.Console;

public class TesteDocumento implements PerifericoEntradaDadosListener {
	public static void main(String[] args) {
		// Verifica os argumentos
		if (args.length < 1) {
			System.out.println("Syntaxe: [/S] TesteDocumento classe_leitor [p1 p2 p3 ... pn]\n");
			System.out.println("onde:    /S indica que a leitura será sincrona. Caso este parametro");
			System.out.println("         nao seja especificado, a leitura sera' assincrona, atraves do");
			System.out.println("         tratamento de eventos gerados pelo leitor de documento;");
			System.out.println("         classe_leitor e' o nome da classe de leitor a ser testada.");
			System.out.println("\t\t p1 a pn sao os parametros necessarios para a instanciacao da");
			System.out.println("\t\t classe especificada (se necessarios).\n");
			System.exit(0);
		}

		int pInd = 0;

		// The flag only counts in first position, and pInd moves the class name and parameters one
		// place to the right.
		boolean sinc = (args[0].equals("/S") || args[0].equals("/s"));
		if (sinc) {
			pInd++;
		}

		// Instancia o periférico
		ConfPeriferico conf = new ConfPeriferico("LeitorDocumento");
		// After the increment, pInd points at the first parameter: {/S, Cls, p1} yields class Cls
		// and param {p1}.
		conf.setNomeClasse(args[pInd++]);

		// Copia os parâmetros
		String[] param = new String[args.length - pInd];
		for (int i = 0; i < args.length - pInd; i++) {
			param[i] = args[i + pInd];
		}
		conf.setParametros(param);

		System.out.println("TESTE DE LEITOR DE DOCUMENTOS\n-----------------------------");

		try {
			LeitorDocumento leitor = InstanciadorPerifericos.getLeitorDocumento(conf);
			leitor.habilita();

			System.out.println("\nPara testar o leitor, coloque o foco na janela 'Leitor De Documentos'");
			System.out.println("e passe um codigo no leitor...");
			if (sinc) {
				mostraCodigo(leitor.leValor());
			} else {
				TesteDocumento teste = new TesteDocumento();
				leitor.addListener(teste);
				// Registered readings are printed from eventoOcorrido while main stays blocked on
				// this prompt; ENTER ends the test.
				Console.leString("\nPara encerrar, volte o foco para esta janela e tecle [ENTER]\n");
			}
			// The reader is disabled before its resources are released, in both modes.
			leitor.desabilita();
			leitor.liberaRecursos();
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

	public void eventoOcorrido(EventoDispositivoEntrada ev) {
		mostraCodigo(ev);

		// notify must be called while holding this object's monitor, otherwise it throws
		// IllegalMonitorStateException.
		synchronized (this) {
			this.notify();
		}
	}

	private static void mostraCodigo(EventoDispositivoEntrada ev) {
		// The cast requires an EventoLeitorDocumento, and any other event type throws
		// ClassCastException; getErro decides between the error text and the code.
		EventoLeitorDocumento evt = (EventoLeitorDocumento) ev;
		if (evt.getErro()) {
			System.out.println("Erro de leitura!!!");
		} else {
			System.out.println("Codigo lido = '" + evt.getCodigo() + "'");
		}
	}
}
