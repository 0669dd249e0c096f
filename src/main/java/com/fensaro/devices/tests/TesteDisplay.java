/*
 * Runs an interactive test of a display device. main builds a ConfPeriferico from the command line
 * and opens a fixed-size JFrame. It hands both to InstanciadorPerifericos to get the display, then
 * enables it. The static fields display, numLinhas, numColunas and tamDisp are set in main and
 * read by testeFuncional and testePerformance, so both tests must run after that setup.
 * testeFuncional stops for ENTER after each visual step, while testePerformance times 1000 calls
 * of each output method.
 */
package com.fensaro.devices.tests;

import com.fensaro.devices.Display;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.InstanciadorPerifericos;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.util.Console;

import javax.swing.JFrame;

public class TesteDisplay {

	public static void main(String[] args) {
		// Verifica os argumentos
		if (args.length < 1 || (args.length < 2 && (!args.equals("/S") && !args.equals("/s")))) {
			// If the arguments fail the check, the usage text is printed and the program ends with
			// exit status 0.
			System.out.println("Syntaxe: TesteDisplay classe_display [p1 p2 p3 ... pn]\n");
			System.out.println("onde:    classe_display e' o nome da classe de display a ser testada.");
			System.out.println("\t\t p1 a pn sao os parametros necessarios para a instanciacao da");
			System.out.println("\t\t classe especificada (se necessarios).\n");
			System.exit(0);
		}

		// Instancia o periférico
		ConfPeriferico conf = new ConfPeriferico("Display");
		// args[0] names the display class, and every later argument is passed on in order as a
		// construction parameter.
		conf.setNomeClasse(args[0]);

		// Copia os parâmetros
		String[] param = new String[args.length - 1];
		// Shifts the arguments down by one place: {Cls, COM1, 9600} gives param {COM1, 9600}, and
		// with only the class name param is an empty array.
		for (int i = 1; i < args.length; i++) {
			param[i - 1] = args[i];
		}
		conf.setParametros(param);

		System.out.println("TESTE DE DISPLAY\n----------------\n");

		// Cria uma janela para o teste
		JFrame f = new JFrame("Display");
		// The frame is placed at the origin and shown before the display exists, because it is
		// passed to getDisplay together with the configuration.
		f.setBounds(0, 0, 639, 479);
		f.setResizable(false);
		f.show();

		try {
			// Assigns the static field; if getDisplay throws, display stays null and the cleanup
			// in finally skips disabling and releasing it.
			display = InstanciadorPerifericos.getDisplay(conf, f);
			display.habilita();
			numLinhas = display.getNumLinhas();
			numColunas = display.getNumColunas();
			// Number of character cells on the display: 2 lines by 20 columns gives 40, the length
			// of the text testePerformance writes.
			tamDisp = numColunas * numLinhas;

			System.out.println("TESTES FUNCIONAIS...");
			testeFuncional();
			System.out.println("TESTES DE PERFORMANCE...");
			testePerformance();
			// System.exit stops the JVM here, so after a successful run the finally block below
			// never executes.
			System.exit(0);
		} catch (ExcecaoPerifericos e) {
			System.out.println("Erro: " + e);
			e.printStackTrace();
			System.out.println("Erro original: " + e.getExcecaoOriginal());
			e.getExcecaoOriginal().printStackTrace();
		} finally {
			// Reached when the try block ends with an exception. Exceptions thrown while disabling
			// or releasing are swallowed, so the error already printed stays the last output.
			f.dispose();

			// Limpa a estrutura do periferico
			if (display != null) {
				try {
					display.desabilita();
					display.liberaRecursos();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * State shared by main and both tests, filled once after the display is enabled.
	 */
	private static Display display = null;
	private static int numColunas = 0;
	private static int numLinhas = 0;
	private static int tamDisp = 0;

	/**
	 * A positive tempo sleeps that many milliseconds, ending early and silently on interruption;
	 * zero or less waits for ENTER on the console.
	 */
	private static void espera(int tempo) {
		if (tempo > 0) {
			try {
				Thread.sleep(tempo);
			} catch (InterruptedException e) {
			}
		} else {
			Console.leString("Tecle [ENTER]...");
		}
	}

	/**
	 * Each output step is followed by espera(0), so the operator can compare the display with the
	 * message printed just before.
	 */
	private static void testeFuncional() throws ExcecaoPerifericos {
		String msg = "";
		StringBuffer sb = null;

		// Limpa tela
		System.out.println("Limpando display...");
		display.limpa();
		espera(0);

		// Linha em branco com a largura do display
		sb = new StringBuffer(display.getNumColunas());
		// A row of blanks exactly as wide as the display, which the loop below fills in.
		for (int i = 0; i < display.getNumColunas(); i++) {
			sb.append(' ');
		}
		// Escreve letras
		System.out.println("Imprimindo X...");
		// Fills the row with X from the right end: on a 20-column display, after three steps the
		// row ends in "XXX". Each step rewrites row 0 from column 0.
		for (int i = 0; i < display.getNumColunas(); i++) {
			sb.setCharAt(display.getNumColunas() - i - 1, 'X');
			display.imprimeEm(0, 0, sb.toString());
			espera(0);
		}
		// Limpa tela
		System.out.println("Limpando display...");
		display.limpa();
		espera(0);

		// Limpa tela
		System.out.println("Limpando display...");
		display.limpa();
		espera(0);

		msg = "Mensagem...";
		System.out.println("Escrevendo em 1,1...");
		display.imprimeEm(1, 1, msg);
		espera(0);

		msg = "continuada";
		System.out.println("Escrevendo na posicao atual...");
		// imprime writes at the current cursor position, so the text should continue right after
		// "Mensagem...".
		display.imprime(msg);
		espera(0);

		// Seta posicao do cursor
		System.out.println("Posicao setada para 0,0...");
		display.posicionaCursor(0, 0);
		espera(0);

		msg = "Outra Mensagem...";
		System.out.println("Escrevendo na posicao atual...");
		display.imprime(msg);
		espera(0);

		// Limpa tela
		System.out.println("Limpando display...");
		display.limpa();
		espera(0);

		// A 25-character text from the cursor left by limpa, meant to run past the end of the
		// first line.
		msg = "1234567890123456789012345";
		System.out.println("Wrapping da primeira para a segunda linha");
		display.imprime(msg);
		espera(0);

		msg = "outra coisa";
		System.out.println("Escrevendo outra coisa...");
		display.imprime(msg);
		espera(0);

		// Limpa tela
		System.out.println("Limpando display...");
		display.limpa();
		espera(0);

		msg = "123456789012345";
		System.out.println("Wrapping no final");
		display.imprimeEm(1, 10, msg);
		espera(0);

		msg = "outra coisa";
		System.out.println("Escrevendo outra coisa...");
		display.imprimeEm(0, 0, msg);
		espera(0);

		// Limpa tela
		System.out.println("Limpando display...");
		display.limpa();
		espera(0);

		// 45 characters ("1234567890" four times plus "pulou") from 0,0, testing wrap across lines
		// and past the last cell.
		msg = "1234567890123456789012345678901234567890pulou";
		System.out.println("Wrapping na linha e no final");
		display.imprimeEm(0, 0, msg);
		espera(0);

		msg = "outra coisa";
		System.out.println("Escrevendo outra coisa...");
		display.imprimeEm(0, 0, msg);
		espera(0);

		// Limpa tela
		System.out.println("Limpando display...");
		display.limpa();
		espera(0);

		msg = "1234567890123456789012345";
		System.out.println("Mais um teste");
		display.posicionaCursor(0, 18);
		display.imprime(msg);
		espera(0);

		msg = "outra coisa";
		System.out.println("Escrevendo outra coisa...");
		display.imprime(msg);
		espera(0);

		// Limpa tela
		System.out.println("Limpando display...");
		display.limpa();
		espera(0);
	}

	/**
	 * Each block times 1000 calls with System.currentTimeMillis, so the printed figure is the
	 * total in milliseconds, not a per-call value.
	 */
	private static void testePerformance() throws ExcecaoPerifericos {
		String texto = "";
		StringBuffer sb = null;
		long tempo1, tempo2;

		// A text of exactly tamDisp X characters, one full screen.
		sb = new StringBuffer(tamDisp);
		for (int i = 0; i < tamDisp; i++) {
			sb.append('X');
		}
		texto = sb.toString();

		System.out.println("Testando performance metodo limpa()...");
		tempo1 = System.currentTimeMillis();
		for (int i = 0; i < 1000; i++) {
			display.limpa();
		}
		tempo2 = System.currentTimeMillis();
		System.out.println("-> 1000 x limpa() = " + (tempo2 - tempo1) + " ms");

		System.out.println("Testando performance metodo imprime()...");
		tempo1 = System.currentTimeMillis();
		for (int i = 0; i < 1000; i++) {
			display.imprime(texto);
		}
		tempo2 = System.currentTimeMillis();
		System.out.println("-> 1000 x imprime() = " + (tempo2 - tempo1) + " ms");

		System.out.println("Testando performance metodo imprimeEm()...");
		tempo1 = System.currentTimeMillis();
		for (int i = 0; i < 1000; i++) {
			// i % numLinhas cycles the start line, 0,1,0,1... on a 2-line display; a display
			// reporting zero lines makes the modulo throw ArithmeticException.
			display.imprimeEm(i % numLinhas, 0, texto);
		}
		tempo2 = System.currentTimeMillis();
		System.out.println("-> 1000 x imprimeEm() = " + (tempo2 - tempo1) + " ms");
	}
}
