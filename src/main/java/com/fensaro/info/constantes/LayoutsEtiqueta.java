package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

/** 
 * Esta classe utiliza a interface <b>ResourceBundle</b> para ler um arquivo
 * de constantes de um componente, semelhante &agrave; classe <b>ConstantesConfiguracao</b>.
 * A diferente &eacute; que possui um m&eacute;todo para verificar se a constante
 * existe e outro m&eacute;todo para retornar a descri&ccedil;&atilde;o da constante.
 * Isso permite que o componente de exce&ccedil;&otilde;es do produto trabalhe
 * os c&oacute;digos com facilidade.
 * @see ConstantesConfiguracao
 * @see ResourceBundle
 */
public class LayoutsEtiqueta {

	//class variables
	//---------------
	private static Hashtable tabela = new Hashtable ();
	/**
	 * Captured once when the class loads, so a later Locale.setDefault call does not change it;
	 * only setLocalPadrao does.
	 */
	private static Locale localPadrao = Locale.getDefault();
	/**
	 * Base name of the resource bundle; a locale-specific file is loaded per language on top of
	 * it.
	 */
	private static final String NOMEARQUIVO = "layoutsEtiqueta";
	
	
	//constructors
	//------------
	private LayoutsEtiqueta() {
		// The private constructor keeps the class from being instantiated; all access goes through
		// the static methods.
		super();
	}
	
	
	//class methods
	//-------------
	/**
	 * Verifica se um c&oacute;digo est&aacute; presente no arquivo de constantes,
	 * no local padr&atilde;o.
	 * @param codigo o c&oacute;digo a ser verificado
	 * @return <b>true</b> se a constante existe e <b>false</b> em caso contr&aacute;rio
	 */
	public static boolean existeConstante(String codigo) {
		// This first lookup is always overwritten below, because inicializaConstantes runs on
		// every call and replaces the cached entry.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		// The bundle is rebuilt on every call, so the table never serves stale data, but each
		// lookup pays the load cost.
		inicializaConstantes(getLocalPadrao());
		// After inicializaConstantes returns normally, the entry for this language is present, so
		// c is not null here.
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		// If the bundle cannot be loaded, ErroP2k is thrown before this line, not false returned.
		return c.existeConstante(codigo);
	}
	//----------------------------------------------------------------------------

	/**
	 * Verifica se um c&oacute;digo est&aacute; presente no arquivo de constantes,
	 * no local passado como par&acirc;metro.
	 * @param codigo o c&oacute;digo a ser verificado
	 * @param loc o locale
	 * @return <b>true</b> se a constante existe e <b>false</b> em caso contr&aacute;rio
	 */
	public static boolean existeConstante(String codigo, Locale loc) {
		// The table is keyed by language only, so two locales with the same language and different
		// countries share one slot, the last one loaded.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		// Reloads on every call, like the default-locale variant; a failure surfaces as ErroP2k.
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		// Delegates the check to the configuration object loaded for loc.
		return c.existeConstante(codigo);
	}
	//----------------------------------------------------------------------------

	/**
	 * Retorna um objeto Constante que cont&eacute;m o c&oacute;digo passado como
	 * par&acirc;metro e sua descri&ccedil;&atilde;o, no local padr&atilde;o.
	 * @param codigo o c&oacute;digo a ser verificado
	 * @return um objeto Constante
	 */
	public static Constante getConstante(String codigo) {
		// Overwritten after the reload below; only the second lookup is used.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		// A missing code never reaches the caller as an exception; a placeholder Constante is
		// returned instead.
		try {
			return c.getConstante(codigo);
		} catch (ExcecaoObjetoInexistente inexistente) {
			// Stays null if the Constante constructor rejects the placeholder text, so callers can
			// still get null back.
			Constante constante = null;
			try {
				// Placeholder text example: codigo "AB01" gives description "Message not Found:
				// AB01".
				constante = new Constante(codigo, "Message not Found: " + codigo);
			} catch (ExcecaoStringInvalido invalido) {
				System.out.println("Não entra!");
			}
			return constante;
		}
	}
	//----------------------------------------------------------------------------

	/**
	 * Retorna um objeto Constante que cont&eacute;m o c&oacute;digo passado como
	 * par&acirc;metro e sua descri&ccedil;&atilde;o, no local passado como par&acirc;metro.
	 * @param codigo o c&oacute;digo a ser verificado
	 * @param loc o locale
	 * @return um objeto Constante 
	 */
	public static Constante getConstante(String codigo, Locale loc) {
		// Same reload-then-lookup pattern as getConstante(String), but for the given locale's
		// language.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		try {
			return c.getConstante(codigo);
		} catch (ExcecaoObjetoInexistente inexistente) {
			Constante constante = null;
			try {
				// Here a rejected placeholder is silently swallowed and null is returned.
				constante = new Constante(codigo, "Message not Found: " + codigo);
			} catch (ExcecaoStringInvalido invalido) {}
			return constante;
		}
	}
	//----------------------------------------------------------------------------
	
	/**
	 * Retorna um vetor de Constantes onde cada &iacute;ndice cont&eacute;m um
	 * objeto Constante com seu c&oacute;digo e descri&ccedil;&atilde;o, para
	 * cada constante do arquivo de constantes, no local padr&atilde;o.
	 *
	 * @return um vetor de constantes
	 */
	public static Constante[] getConstantes() {
		// Overwritten after the reload; the language of localPadrao picks the table slot.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		// Returns every constant of the bundle just loaded for the default locale's language.
		return c.getConstantes();
	}
	//----------------------------------------------------------------------------

	/**
	 * Retorna um vetor de Constantes onde cada &iacute;ndice cont&eacute;m um
	 * objeto Constante com seu c&oacute;digo e descri&ccedil;&atilde;o, para
	 * cada constante do arquivo de constantes, no local passado como par&acirc;metro.
	 * @param loc o locale
	 * @return um vetor de constantes
	 */
	public static Constante[] getConstantes(Locale loc) {
		// Keyed by loc.getLanguage(), so the country part of loc does not select a separate slot.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		return c.getConstantes();
	}
	//----------------------------------------------------------------------------

	/**
	 * Retorna a descri&ccedil;&atilde;o de uma constante, no local padr&atilde;o.
	 * @param codigo o c&oacute;digo a ser verificado
	 * @return a descri&ccedil;&atilde;o da constante
	 * @exception ExcecaoObjetoInexistente caso a constante n&atilde;o exista
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		// The throws clause is never exercised: a missing code is turned into placeholder text
		// below.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		inicializaConstantes(getLocalPadrao());
		c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		// Missing codes yield "Message not Found: <codigo>" rather than an exception.
		try {
			return c.getDescricao(codigo);
		} catch (ExcecaoObjetoInexistente inexistente) {
			String descricao;
			descricao = "Message not Found: " + codigo;
			return descricao;
		}
	}
	//----------------------------------------------------------------------------
	
	/**
	 * Retorna a descri&ccedil;&atilde;o de uma constante, no local passado como
	 * par&acirc;metro. 
	 * @param codigo o c&oacute;digo a ser verificado
	 * @param loc o locale
	 * @return a descri&ccedil;&atilde;o da constante
	 */
	public static String getDescricao(String codigo, Locale loc) {
		// Same reload pattern; unlike the default-locale variant, no checked exception is
		// declared.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		inicializaConstantes(loc);
		c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		try {
			return c.getDescricao(codigo);
		} catch (ExcecaoObjetoInexistente inexistente) {
			String descricao;
			descricao = "Message not Found: " + codigo;
			return descricao;
		}
	}
	//----------------------------------------------------------------------------

	/**
	 * Retorna o locale padr&atilde;o corrente.
	 * @return Locale o locale padr&atilde;o
	 */
	public static Locale getLocalPadrao() {
		// Returns the locale set by setLocalPadrao, or the JVM default captured at class load.
		return localPadrao;
	}
	//----------------------------------------------------------------------------

	/**
	 * Inicializa o arquivo de constantes.
	 */
	private static void inicializaConstantes(Locale loc) {
		// Any failure while building the configuration, including a missing bundle, is rethrown
		// unchecked as ErroP2k with a fixed message.
		try {
			// Replaces any earlier entry for this language, so the newest load always wins.
			tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
		} catch (Exception e) {
			throw new ErroP2k("File Messages for Client SP not found");
		}
	}
	
	/**
	 * Configura o locale utilizado pelos m&eacute;todos de consulta. Por padr&atilde;o
	 * utiliza o locale retornado pelo <b>Locale.getDefault()</b>.
	 * @param local o locale a ser configurado
	 */
	public static void setLocalPadrao(Locale local) {
		// Affects only the no-locale overloads; entries already in the table stay until reloaded.
		localPadrao = local;
	}		
	//----------------------------------------------------------------------------
	
	
	//test method
	//-----------
	public static void main(String [] args) {
		// The test run exercises the Mensagens class, and each imprime call compares an expected
		// value with the actual one.
		Testador t = null;
		try {
			t = new Testador("Mensagem");
			Constante c = null; 

			//----- Testando a obtenção de descrições -----//
			t.imprime( 	"Descricao de ID02: ", 
						"Dígito não é válido para o código.",
						Mensagens.getDescricao("ID02"));
			t.imprime(	"Descricao de CL03: ", 
						"Nome nulo ou vazio",
						Mensagens.getDescricao("CL03"));
			t.imprime(	"Descricao de CT04: ", 
						"Resource bundle não encontrado",
						Mensagens.getDescricao("CT04"));

			//----- Testando a verificação de existência de uma constante -----//
			t.imprime(	"Existe constante ID10: ", true, Mensagens.existeConstante("ID10"));
			t.imprime(	"Existe constante LHEBES: ", false, Mensagens.existeConstante("LHEBES"));

			//----- Testando o retorno de uma constante inteira -----//
			c = Mensagens.getConstante("ID03");
			t.imprime("Código da constante: ", "ID03", c.getCodigo());
			t.imprime("Descricao da constante: ", "Dígito nulo ou vazio.", c.getDescricao());
			
			// Called only when every check above has run without an IOException.
			t.finaliza();
		} catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		}
	}
	//----------------------------------------------------------------------------
}
