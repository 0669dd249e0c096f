/*
 * Resolves message codes to localized texts read from the "mensagensFrontEndSDI" configuration,
 * caching one ConstantesConfiguracao per language code in a static table that belongs to this
 * class alone. Each lookup reads the table first. On a miss it calls inicializaConstantes, which
 * builds and stores the configuration, then reads the table again and delegates to it. Single-code
 * lookups replace an unknown code with a "Message not Found: " text, while existeConstante and
 * getConstantes return the configuration's result as is. The main method is a manual check that
 * calls the Mensagens class and hands each result to a Testador.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

public class MensagensFrontEndSDI {
	/**
	 * This table is private to this class, so languages loaded here are independent of those
	 * cached by the other message classes. Keys are language codes, so en_US and en_GB resolve to
	 * one entry.
	 */
	private static Hashtable tabela = new Hashtable();
	private static Locale localPadrao = Locale.getDefault();
    private final static String NOMEARQUIVO = "mensagensFrontEndSDI";

	
	private MensagensFrontEndSDI() {
	}

    static public Locale getLocalPadrao () {
        return localPadrao;
    }

    static public void setLocalPadrao (Locale local) {
        localPadrao = local;
    }

	static private void inicializaConstantes(Locale loc) {
		try {

			// The configuration receives the full Locale, including the country, but it is stored
			// under the language alone.
			tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
		} catch (Exception e) {
			// Checked and unchecked failures alike are replaced by the unchecked ErroP2k, so
			// callers need no throws clause but do not receive the underlying cause.
			throw (new ErroP2k("File Messages for Client SDI not found"));
		}
	}

//	
//	************************************************************
//	*  Versões para o locale padrão
//	************************************************************
//	

	public static boolean existeConstante(String codigo) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}

		// Unlike getConstante and getDescricao, this substitutes nothing and returns the
		// configuration's answer directly.
		return c.existeConstante(codigo);
	}

	
	public static Constante getConstante(String codigo) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		if (c == null) {
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}

		try {
			// For an unknown code such as "AB01", the catch builds a Constante with code "AB01"
			// and description "Message not Found: AB01". Callers therefore get an object unless
			// that constructor rejects the text.
			return c.getConstante(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			Constante constante = null;
			try {
				constante = new Constante(codigo, "Message not Found: " + codigo);
			} catch (ExcecaoStringInvalido f) {
				// In that case the message goes to standard output and null is returned.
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
			// This returns the same placeholder text as getConstante, but as a bare String, so it
			// never returns null.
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
				// Here a rejected substitute is ignored without output, and the method returns
				// null.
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
	
	
	
	/**
	 * Manual check driven through Testador. An IOException from the try block prints the error and
	 * ends the JVM with status 1.
	 */
	public static void main(String args[]) {

		Testador t = null;

		try {
			t = new Testador("Mensagem");

			Constante c = null;

			// Each imprime call receives a label, an expected value and the value actually
			// returned. These lookups call Mensagens rather than this class, so this class's table
			// is never filled during the run.
			t.imprime("Descricao de ID02: ", "Dígito não é válido para o código.", Mensagens.getDescricao("ID02"));
			t.imprime("Descricao de CL03: ", "Nome nulo ou vazio", Mensagens.getDescricao("CL03"));
			t.imprime("Descricao de CT04: ", "Resource bundle não encontrado", Mensagens.getDescricao("CT04"));

			t.imprime("Existe constante ID10: ", true, Mensagens.existeConstante("ID10"));
			t.imprime("Existe constante LHEBES: ", false, Mensagens.existeConstante("LHEBES"));

			c = Mensagens.getConstante("ID03");
			t.imprime("Código da constante: ", "ID03", c.getCodigo());
			t.imprime("Descricao da constante: ", "Dígito nulo ou vazio.", c.getDescricao());

			t.finaliza();

		} catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		}
	}
}
