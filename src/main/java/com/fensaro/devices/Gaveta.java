package com.fensaro.devices;

import com.fensaro.util.Console;

import java.lang.reflect.Constructor;
import java.util.StringTokenizer;

/**
 *
 * Representa uma gaveta.
 */
public abstract class Gaveta extends Periferico {
	/**
	 * Construtor da classe.
	 */
	public Gaveta() {}

	/**
	 * Abre a gaveta.
	 *
	 * @throws ExcecaoPerifericos
	 */
	public abstract void abrir() throws ExcecaoPerifericos;

	/**
	 * Espara a gaveta ser fechada.
	 *
	 * @param timeout O tempo máximo de espera.
	 * @throws ExcecaoPerifericos
	 */
	public abstract void esperaFechar(int timeout) throws ExcecaoPerifericos;

	/**
	 * Diz se a gaveta está ou não aberta.
	 *
	 * @return
	 * @throws ExcecaoPerifericos
	 */
	public abstract boolean estaAberta() throws ExcecaoPerifericos;

	/**
	 * Testa a classe.
	 * Para testar basta entrar o nome da classe (fully-qualified) e os argumentos da construção.
	 *
	 * Por exemplo:
	 * <code>
	 * com.fensaro.devices.GavetaJPOS COM1 9600 NONE
	 * </code>
	 * testaria o construtor:
	 * <code>
	 * com.fensaro.devices.GavetaJPOS("COM1", "9600", "NONE");
	 * </code>
	 * @param args os parâmetros iniciais.
	 */
	public static void main(String[] args) {
		try {
			// Pede a entrada se precisar
			Class[] p;
			Object[] params;
			String gav;

			if (args.length == 0) {
				String aux = Console.leString("Entre com o nome da gaveta (fully-qualified) e outros parametros: ");
				StringTokenizer st = new StringTokenizer(aux);
				// The first token is the class name, so the array size is count minus one; an
				// empty line gives size -1 and throws here.
				p = new Class[st.countTokens()-1];
				params = new Object[p.length];
				int i = 0;

				gav = st.nextToken();

				while(st.hasMoreTokens()) {
					// Every constructor parameter is typed as String, so only a public constructor
					// taking that many Strings is found.
					p[i] = java.lang.String.class;
					params[i++] = st.nextToken();
				}
			} else {
				// Same rule as the prompt path: args[0] is the class name and the rest become
				// String constructor arguments.
				p = new Class[args.length-1];
				params = new Object[p.length];
				gav = args[0];

				for (int i=1;i<args.length;i++) {
					p[i-1] = java.lang.String.class;
					params[i-1] = args[i];
				}
			}

			Class clz = Class.forName(gav);
			Constructor cons = clz.getConstructor(p);

			// The cast fails with ClassCastException if the named class is not a Gaveta.
			Gaveta g = (Gaveta) cons.newInstance(params);
			System.out.println("Gaveta criada.");

			// Enabled before opening and disabled then released at the end; an exception in
			// between skips the release.
			g.habilita();

			System.out.println("Abrindo a gaveta...");

			g.abrir();
			System.out.println("Estado da gaveta: " + (g.estaAberta() ? "Aberta" : "Fechada"));
			System.out.print("Feche a gaveta...");
			// Waits up to 10000, as a timeout passed to esperaFechar.
			g.esperaFechar(10000);
			System.out.println("Estado da gaveta: " + (g.estaAberta() ? "Aberta" : "Fechada"));
			g.desabilita();
			g.liberaRecursos();
		} catch (Exception e) {
			System.out.println("Erro: "+e);
			e.printStackTrace();
		}
	}

	/**
	 * @see com.fensaro.devices.Periferico#getTipoPeriferico()
	 */
	public long getTipoPeriferico() {
		return 256L;
	}
}
