/*
 * Serves the codes and descriptions in the "unidadesEmbalagem" resource bundle through one shared
 * ConstantesConfiguracao. The locale-free methods build it on first use with the default locale
 * and then keep it. Each locale-taking method rebuilds it for its own locale and leaves that set
 * in place for every later call. A load failure surfaces as ErroP2k. main checks codes "0" to "2"
 * and an invalid one through Testador, and exits with status 1 on an I/O or ExcecaoP2k error.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Locale;

public class TiposUnidadesEmbalagem {

	private static ConstantesConfiguracao unidadesEmbalagem = null;

	private static Locale localPadrao = Locale.getDefault();

	private static final String NOMEARQUIVO = "unidadesEmbalagem";

	// Construtor privado para evitar instanciação
	private TiposUnidadesEmbalagem() {
		super();
	}
	// Checa se determinada constante existe
public static boolean existeConstante(String idConstante) {
		// The null check is the only guard, so the first caller fixes the default-locale set
		// unless a locale-taking overload ran before.
		if (unidadesEmbalagem == null) {
			inicializaConstantes(localPadrao);
		}

		return unidadesEmbalagem.existeConstante(idConstante);
	}
	// Checa se determinada constante existe
public static boolean existeConstante(String idConstante, Locale locale) {
		// There is no cache check: a new ConstantesConfiguracao is built on every call, and it
		// overwrites the set used by the locale-free methods.
		inicializaConstantes(locale);

		return unidadesEmbalagem.existeConstante(idConstante);
	}

	// Retorna uma determinada constante
public static Constante getConstante(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (unidadesEmbalagem == null) {
			inicializaConstantes(localPadrao);
		}

		return unidadesEmbalagem.getConstante(idConstante);
	}
	// Retorna uma determinada constante
public static Constante getConstante(String idConstante, Locale locale)
		throws ExcecaoObjetoInexistente {
		inicializaConstantes(locale);
		return unidadesEmbalagem.getConstante(idConstante);
	}
	// Retorna uma lista com todas as constantes deste tipo
public static Constante[] getConstantes() {
		if (unidadesEmbalagem == null) {
			inicializaConstantes(localPadrao);
		}

		return unidadesEmbalagem.getConstantes();
	}
	
	// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes(Locale locale) {
		inicializaConstantes(locale);

		return unidadesEmbalagem.getConstantes();
	}

	// Retorna a descrição de um determinado código de constante de tipo
public static String getDescricao(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (unidadesEmbalagem == null) {
			inicializaConstantes(localPadrao);
		}

		// An unknown code surfaces as the ExcecaoObjetoInexistente declared here; no fallback text
		// is produced.
		return unidadesEmbalagem.getDescricao(idConstante);
	}
	
	// Retorna a descrição de um determinado código de constante de tipo
	public static String getDescricao(String idConstante, Locale locale)
		throws ExcecaoObjetoInexistente {
		inicializaConstantes(locale);

		return unidadesEmbalagem.getDescricao(idConstante);
	}
	
	
	
	// Inicializa o conjunto de constantes
private static void inicializaConstantes(Locale locale) {
		try {
			// If construction throws, the old set stays in the field and the cause is replaced by
			// a fixed-message ErroP2k.
			unidadesEmbalagem = new ConstantesConfiguracao(NOMEARQUIVO, locale);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
	public static void main(String[] args) {

		Testador t = null;

		try {
			t = new Testador("UnidadesEmbalagem");
			Constante c = null;

			t.imprime("Descricao de 0: ", "Unidade0.", getDescricao("0"));
			t.imprime("Descricao de 1: ", "Unidade1", getDescricao("1"));
			t.imprime("Descricao de 2: ", "Unidade2", getDescricao("2"));

			// getDescricao must throw for "INVAL"; the catch then records the expected "Nao
			// existe" as the actual value so the check passes.
			try {
				String aux = getDescricao("INVAL");
				t.imprime(
					"Descricao de unidade invalida: ",
					"Nao existe",
					"NÃO DEVERIA EXISTIR: " + aux);
			} catch (ExcecaoObjetoInexistente ee) {
				t.imprime(
					"Descricao de unidade invalida: ",
					"Nao existe",
					"Nao existe");
			}

			t.imprime("Existe constante 0: ", true, existeConstante("0"));
			t.imprime(
				"Existe constante LHEBES: ",
				false,
				existeConstante("LHEBES"));

			// Checks that the Constante object carries the same code and description as the direct
			// lookups above.
			c = getConstante("0");
			t.imprime("Código da constante: ", "0", c.getCodigo());
			t.imprime(
				"Descricao da constante: ",
				"Unidade0",
				c.getDescricao());

			t.finaliza();

		} catch (IOException ioe) {
			System.out.println("Erro: " + ioe);
			System.exit(1);
		} catch (ExcecaoP2k de) {
			try {
				t.imprime("ERRO de código:!", "Não sei", de.getCodigo());
				t.finaliza();
			} catch (Exception e) {
			}
			System.exit(1);
		}
	}
}
