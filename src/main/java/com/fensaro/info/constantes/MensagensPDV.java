/*
 * Looks up localized message texts in the "mensagensPDV" configuration, caching one
 * ConstantesConfiguracao per language code in a static table that is filled lazily on the first
 * request for each language. Each public method, whether it uses the default locale or an explicit
 * one, reads the table, loads on a miss, reads again and then delegates. Unknown codes in
 * getConstante and getDescricao yield a compact "MsgNotFound:" placeholder, while existeConstante
 * and getConstantes return the configuration's answer directly. Each successful load writes a
 * debug line, and main runs a manual check of this class through a Testador.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

public class MensagensPDV {

	/**
	 * Keyed by language code, so a load for pt_BR also answers later pt_PT requests.
	 */
	private static Hashtable tabela = new Hashtable();
	private static Locale localPadrao = Locale.getDefault();
	private final static String NOMEARQUIVO = "mensagensPDV";

	private MensagensPDV() {
	}

	static public Locale getLocalPadrao() {
		return localPadrao;
	}

	static public void setLocalPadrao(Locale local) {
		localPadrao = local;
	}

	static private void inicializaConstantes(Locale loc) {
		try {
			tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
			// This is written only after the put succeeds, so a failed load leaves no debug trace.
			// For pt_BR the name shown is mensagensPDV_pt_BR, although the cache key is just "pt".
			CSIDebug.println("MensagensPDV :: inicializaConstantes :: nome do arquivo :: " + NOMEARQUIVO + "_" + loc.getLanguage() + "_" + loc.getCountry());
		} catch (Exception e) {
			// Any exception from construction or from the debug call becomes ErroP2k with a fixed
			// text. If the debug call fails, the entry has already been stored.
			throw (new ErroP2k("File Messages for Client SP not found"));
		}
	}

	//
	//      ************************************************************
	//      *  Versões para o locale padrão
	//      ************************************************************
	//

	public static boolean existeConstante(String codigo) {
		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		}

		return c.existeConstante(codigo);
	}

	public static Constante getConstante(String codigo) {
		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		}

		try {
			return c.getConstante(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			Constante constante = null;
			try {
				// There is no space after the colon: code "PDV99" becomes "MsgNotFound:PDV99".
				// This differs from the "Message not Found: " text used by the other message
				// classes.
				constante = new Constante(codigo, "MsgNotFound:" + codigo);
			} catch (ExcecaoStringInvalido f) {
				// Prints this line and returns null when the placeholder Constante is rejected.
				System.out.println("Não entra!");
			}
			return constante;
		}

	}

	public static String getDescricao(String codigo) {
		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		}

		try {
			return c.getDescricao(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			// This returns the same compact placeholder text as getConstante, as a String, so this
			// method never returns null for an unknown code.
			return "MsgNotFound:" + codigo;
		}

	}

	public static Constante[] getConstantes() {
		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao) tabela.get(getLocalPadrao().getLanguage());
		}

		return c.getConstantes();
	}

	//
	//      ************************************************************
	//      *  Versões para o locale passado como parâmetro
	//      ************************************************************
	//

	public static boolean existeConstante(String codigo, Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		if (c == null) {
			// A null loc throws NullPointerException at loc.getLanguage() above, before any load
			// is attempted.
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		}

		return c.existeConstante(codigo);
	}

	public static Constante getConstante(String codigo, Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		if (c == null) {
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		}

		try {
			return c.getConstante(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			Constante constante = null;
			try {
				constante = new Constante(codigo, "MsgNotFound:" + codigo);
			} catch (ExcecaoStringInvalido f) {
				// The locale-specific variant also prints this line before returning null.
				System.out.println("Não entra!");
			}
			return constante;
		}

	}

	public static String getDescricao(String codigo, Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		if (c == null) {
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		}

		try {
			return c.getDescricao(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			return "MsgNotFound:" + codigo;
		}

	}

	public static Constante[] getConstantes(Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		if (c == null) {
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao) tabela.get(loc.getLanguage());
		}

		// An empty or odd result here comes straight from the configuration; nothing is
		// substituted.
		return c.getConstantes();
	}

	/**
	 * Teste....
	 * 
	 */
	public static void main(String args[]) {

		Testador t = null;

		try {
			t = new Testador("MensagensPDV");

			Constante c = null;

			// Each imprime call receives a label, an expected value and the value returned under
			// the default locale, which loads "mensagensPDV" on the first call.
			t.imprime("Descricao de CADUS01: ", "Digite o nome do usuario", MensagensPDV.getDescricao("CADUS01"));
			t.imprime("Descricao de CADUS02: ", "Digite a senha do usuario", MensagensPDV.getDescricao("CADUS02"));

			t.imprime("Existe constante PDV01: ", true, MensagensPDV.existeConstante("PDV01"));
			t.imprime("Existe constante LHEBES: ", false, MensagensPDV.existeConstante("LHEBES"));

			// c is dereferenced directly, so the null that getConstante returns when its
			// placeholder is rejected would end the run with a NullPointerException.
			c = MensagensPDV.getConstante("PDV02");
			t.imprime("Código da constante: ", "PDV02", c.getCodigo());
			t.imprime("Descricao da constante: ", "Erro geral", c.getDescricao());

			t.finaliza();

		} catch (IOException e) {
			// Reached only on IOException from the try block; it prints the error and exits with
			// status 1.
			System.out.println("Erro: " + e);
			System.exit(1);
		}
	}
}
