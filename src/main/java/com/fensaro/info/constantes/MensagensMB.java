/*
 * Supplies localized message texts from the "mensagensMB" configuration, building a
 * ConstantesConfiguracao the first time a language is requested and keeping it in a per-class
 * static table keyed by language code. Methods without a Locale argument read the class-wide
 * default, which starts as the JVM default and can be replaced with setLocalPadrao; the overloads
 * that take a Locale bypass it. Once the cache holds the entry, each method delegates to the
 * configuration. The single-code lookups turn an unknown code into a "Message not Found: "
 * placeholder instead of propagating the exception. The main method exercises MensagensPDV rather
 * than this class.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

public class MensagensMB {
        /**
         * Holds one configuration per language code, filled lazily; two locales with the same
         * language share whichever entry was loaded first.
         */
        private static Hashtable tabela = new Hashtable();
        private static Locale localPadrao = Locale.getDefault();
    private final static String NOMEARQUIVO = "mensagensMB";


        private MensagensMB() {
        }

    static public Locale getLocalPadrao () {
        return localPadrao;
    }

    static public void setLocalPadrao (Locale local) {
        localPadrao = local;
    }

        static private void inicializaConstantes(Locale loc) {
                try {

                        // The constructor receives both the file name and the full Locale, but the
                        // result is cached under the language alone.
                        tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
                } catch (Exception e) {
                        // The ErroP2k text names neither the file nor the locale, so the thrown
                        // error alone does not show which load failed. Because nothing was stored,
                        // a later call attempts the load again.
                        throw (new ErroP2k("File Messages for Client SP not found"));
                }
        }

//
//      ************************************************************
//      *  Versões para o locale padrão
//      ************************************************************
//

        public static boolean existeConstante(String codigo) {
                // With a default locale of pt_BR, the first call finds no "pt" entry, loads
                // "mensagensMB" for pt_BR and stores it under "pt". Later calls with any
                // Portuguese locale reuse that entry.
                ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
                if (c == null) {
                        inicializaConstantes(getLocalPadrao());
                        // The table is read a second time because inicializaConstantes stores its
                        // result instead of returning it.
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
                        // An unknown code raises ExcecaoObjetoInexistente, which the catch turns
                        // into a placeholder Constante; for "ZZ1" its description is "Message not
                        // Found: ZZ1".
                        return c.getConstante(codigo);
                } catch (ExcecaoObjetoInexistente e) {
                        Constante constante = null;
                        try {
                                constante = new Constante(codigo, "Message not Found: " + codigo);
                        } catch (ExcecaoStringInvalido f) {
                                // If even the placeholder is rejected, this line is printed and
                                // null is returned.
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
                        // A missing code gives the same placeholder text as getConstante, so
                        // callers cannot tell a missing code apart from a stored message with that
                        // exact wording.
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
//      ************************************************************
//      *  Versões para o locale passado como parâmetro
//      ************************************************************
//

        public static boolean existeConstante(String codigo, Locale loc) {
                ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
                if (c == null) {
                        // This cache is shared with the default-locale methods, so an entry loaded
                        // here for loc's language also serves later default-locale calls in that
                        // language.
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
                                constante = new Constante(codigo, "Message not Found: " + codigo);
                        } catch (ExcecaoStringInvalido f) {
                                // As in the default-locale version, a rejected placeholder prints
                                // this line and the method returns null.
                                System.out.println("Não entra!");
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

                // This returns whatever the configuration returns, with no placeholder handling.
                return c.getConstantes();
        }


/**
 * Teste....
 * 
 */
	public static void main(String[] args) {

		// Each imprime call receives a label, an expected value and the value actually returned.
		// All lookups target MensagensPDV, so the "mensagensMB" table stays empty during this run.
		Testador t = null;

		try {
			t = new Testador("MensagensPDV");

			Constante c = null;

			t.imprime("Descricao de CADUS01: ", "Digite o nome do usuario", MensagensPDV.getDescricao("CADUS01"));
			t.imprime("Descricao de CADUS02: ", "Digite a senha do usuario", MensagensPDV.getDescricao("CADUS02"));

			t.imprime("Existe constante PDV01: ", true, MensagensPDV.existeConstante("PDV01"));
			t.imprime("Existe constante LHEBES: ", false, MensagensPDV.existeConstante("LHEBES"));

			// If "PDV02" were unknown, MensagensPDV would return a placeholder whose description
			// is "MsgNotFound:PDV02" instead of the expected "Erro geral".
			c = MensagensPDV.getConstante("PDV02");
			t.imprime("Código da constante: ", "PDV02", c.getCodigo());
			t.imprime("Descricao da constante: ", "Erro geral", c.getDescricao());

			t.finaliza();

		} catch (IOException e) {
			// Reached only on IOException from the try block; it prints the error and ends the JVM
			// with status 1.
			System.out.println("Erro: " + e);
			System.exit(1);
		}
	}
}
