/*
 * Serves localized message texts from the "mensagensDisplay" configuration, building one
 * ConstantesConfiguracao per language the first time that language is requested and caching it in
 * a static table. Every lookup exists in two forms: one uses the class-wide default locale and one
 * takes an explicit Locale. Both forms read the table, load on a miss, read again and then
 * delegate to the cached configuration. Single-code lookups turn an unknown code into a "Message
 * not Found: " text, while existeConstante and getConstantes return the configuration's answer
 * unchanged.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Hashtable;
import java.util.Locale;

public class MensagensDisplay {
	/**
	 * Keyed by language code only, so pt_BR and pt_PT share whichever entry was loaded first for
	 * "pt".
	 */
	private static Hashtable tabela = new Hashtable();
	/**
	 * Starts as the JVM default when the class loads, and setLocalPadrao replaces it for all later
	 * calls that take no locale. If it is set to null, the next such call throws a
	 * NullPointerException at getLanguage.
	 */
	private static Locale localPadrao = Locale.getDefault();
    private final static String NOMEARQUIVO = "mensagensDisplay";

	
	private MensagensDisplay() {
	}

    static public Locale getLocalPadrao () {
        return localPadrao;
    }

    static public void setLocalPadrao (Locale local) {
        localPadrao = local;
    }

	static private void inicializaConstantes(Locale loc) {
		try {

			// The entry is stored only if the constructor returns normally; on any failure the key
			// stays absent and the next lookup retries the load. Every exception becomes the
			// unchecked ErroP2k with a fixed text, so the cause is not passed on.
			tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
		} catch (Exception e) {
			throw (new ErroP2k("File Messages for Client SP not found"));
		}
	}

//	
//	************************************************************
//	*  Versões para o locale padrão
//	************************************************************
//	

	public static boolean existeConstante(String codigo) {
		// The check and the load are separate steps, so two threads arriving together may both
		// build a configuration; the later put replaces the earlier one.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}

		return c.existeConstante(codigo);
	}

	
	public static Constante getConstante(String codigo) {

		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}

		try {
			// ExcecaoObjetoInexistente marks an unknown code; for "XY99" the catch returns a
			// Constante whose description is "Message not Found: XY99".
			return c.getConstante(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			Constante constante = null;
			try {
				constante = new Constante(codigo, "Message not Found: " + codigo);
			} catch (ExcecaoStringInvalido f) {
				// If the substitute Constante is rejected, this prints a line and the method
				// returns null.
				System.out.println("Não entra!");
			}
			return constante;
		}

	}

	public static String getDescricao(String codigo) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}

		try {
			return c.getDescricao(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			String descricao = "Message not Found: " + codigo;
			return descricao;
		}

	}

	public static Constante[] getConstantes() {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}

		return c.getConstantes();
	}
	
	
	
//	
//	************************************************************
//	*  Versões para o locale passado como parâmetro
//	************************************************************
//

	public static boolean existeConstante(String codigo, Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		if (c == null) {
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		}

		return c.existeConstante(codigo);
	}

	
	public static Constante getConstante(String codigo, Locale loc) {

		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		if (c == null) {
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		}

		try {
			return c.getConstante(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			Constante constante = null;
			try {
				// In the locale-specific variant a rejected substitute is ignored without output,
				// and null is returned.
				constante = new Constante(codigo, "Message not Found: " + codigo);
			} catch (ExcecaoStringInvalido f) {
			}
			return constante;
		}

	}

	public static String getDescricao(String codigo, Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		if (c == null) {
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		}

		try {
			return c.getDescricao(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			String descricao = "Message not Found: " + codigo;
			return descricao;
		}

	}

	public static Constante[] getConstantes(Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		if (c == null) {
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		}

		return c.getConstantes();
	}


}
