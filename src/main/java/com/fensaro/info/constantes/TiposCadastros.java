package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

/**
 * A Classe <tt>TiposCadastros</tt> é responsável por definir como as informações 
 * referentes aos possíveis códigos de tipos de cadastro são especificadas no sistema.
 */
public class TiposCadastros {
	
	/**
	 * Tabela de dicionários para os cadastros, indexada pelo idioma.
	 */
	private static Hashtable tabela = new Hashtable();
	
	/**
	 * Idioma padrão do Sistema para ser usado no caso de não especificar o idioma.
	 */
	private static Locale localPadrao = Locale.getDefault();

	/**
	 * Nome do arquivo que contém todos os tipos de cadastro possíveis.
	 */
	private static final String NOMEARQUIVO = "tiposCadastro";
	
	/**
	 * Repositório de constantes e descrições para cada código de
	 * tipo de cadastro
	 */
	private static ConstantesConfiguracao constantes = null;
	
	
	/**
	 * Construtor default.
	 */
	private TiposCadastros(){
		// Não faz nada
	}
	
	/**
	 * Verifica se o código de tipo de cadastro é válido
	 *
	 * @param codigo Código do TiposCadastro
	 * 
	 * @return <b>True</b> se o código de Cadastro existir; <b>false</b> se não
	 */
	public static boolean existeConstante(String codigo){
		// The default-locale methods read the shared field, which the locale methods also
		// overwrite, so their language depends on the last locale used.
		if (constantes == null) {
			inicializaConstantes();
		}
		return constantes.existeConstante(codigo);
	}
	
	/**
	 * Returns a constant context for a given code in the default locale.
	 * @param codigo Code that identifies a given constant.
	 * @return Returs the constant corresponding to the given code.
	 */
	public static Constante getConstante(String codigo) throws ExcecaoObjetoInexistente {		
		if (constantes == null) {
			inicializaConstantes();
		}
		return constantes.getConstante(codigo);
	}

	/**
	 * Returns a constant context for a given code
	 * @param codigo Code that identifies a given constant in a given locale.
	 * @param locale Current locale.
	 * @return Returs the constant corresponding to the given code in a given locale.
	 */
	public static Constante getConstante(String codigo, Locale locale) {		
		// The cache is keyed by language only, so two locales with the same language but different
		// countries share one entry.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		if (c == null){
			inicializaConstantes(locale);
			c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		}
		// A missing code does not throw here; it yields a placeholder constant whose description
		// reads "Message not Found: " plus the code.
		try {
			return c.getConstante(codigo);
		}
		catch (ExcecaoObjetoInexistente e) {
			// DEFENSIVE
			Constante constante = null;
			// If the placeholder itself cannot be built, the method returns null.
			try {
				constante = new Constante(codigo, "Message not Found: "+codigo); 				
			}
			catch (ExcecaoStringInvalido exc) {
				// retorna null
			}
			return constante;
		}
	}
	
	/**
	 * Returns the array of all constants of the default language.
	 * @return Array of all constants in the default locale. 
	 */
	public static Constante[] getConstantes() {
		if (constantes == null) {
			inicializaConstantes();
		}
		return constantes.getConstantes();
	}
	
	/**
	 * Returns the array of all constants for a given locale.
	 * @param loc Current locale.
	 * @return Array of all constants in a given locale.
	 */
	public static Constante[] getConstantes(Locale loc) {
		inicializaConstantes(loc);
		return constantes.getConstantes();
	}
	
	/**
	 * Returns the descripion of the cadastro referred by a given code.
	 * @param codigo Code that identifies a given constant.
	 * @return Returns the descripion of cadastro with the given code.
	 */
	public static String getDescricao(String codigo) throws ExcecaoObjetoInexistente {
		if (constantes == null) {
			inicializaConstantes();
		}
		return constantes.getDescricao(codigo);
	}

	/**
	 * Returns the descripion of the cadastro referred by a given code for the given locale.
	 * @param codigo Code that identifies the cadastro in a given locale.
	 * @param locale Current locale.
	 * @return Returns the descripion of cadastro with the given code in a given locale.
	 */
	public static String getDescricao(String codigo, Locale locale) {
		// This first lookup is overwritten right away; the bundle is reloaded and re-cached on
		// every call, even when it is already cached.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		inicializaConstantes(locale);
		c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		// An unknown code returns "Message not Found: " plus the code instead of throwing.
		try {
			return c.getDescricao(codigo);
		}
		catch (ExcecaoObjetoInexistente e) {
			// DEFENSIVE
			String descricao = "Message not Found: "+codigo;
			return descricao;	
		}
	}	
	
	/**
	 * Inicializa as constantes para o idioma padrão
	 */
	private static void inicializaConstantes() {
		try {
			constantes = new ConstantesConfiguracao(NOMEARQUIVO, localPadrao);
		}
		catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
	
	/**
	 * Prepares the Hashtables for each locale.
	 * @param locale Current locale.
	 */
	public static void inicializaConstantes(Locale locale) {
		try {
			// This sets both the shared field and the per-language cache entry, so the
			// default-locale methods now use this locale.
			constantes = new ConstantesConfiguracao(NOMEARQUIVO, locale);
		}
		catch (Exception e) {
			throw new ErroP2k("File Messages for Client SP not found");
		}	
		// A null locale still replaces the shared field but is not cached.
		if (locale != null) {
			tabela.put(locale.getLanguage(), constantes);
		}
	}

	/**
	 * Método principal para teste
	 */
	public static void main(String[] args) {
		Testador t = null;
		try {
			// This test drives TiposUF, not the cadastro types.
			t = new Testador("TiposUF");
			Constante c = null;
			// Testando códigos válidos de UF
			t.imprime("Descricao de PE: ", "Pernambuco", TiposUF.getDescricao("PE"));
			t.imprime("Descricao de AL: ", "Alagoas", TiposUF.getDescricao("AL"));
			t.imprime("Descricao de RS: ", "Rio Grande do Sul", TiposUF.getDescricao("RS"));
			String aux = null;			
			// Testando código inválido
			try {
				aux = TiposUF.getDescricao("INVAL");
				t.imprime("Descricao de UF invalida: ", "Nao existe", "NÃO DEVERIA EXISTIR: " + aux);
			}
			catch (ExcecaoObjetoInexistente e) {
				t.imprime("Descricao de UF invalida: ", "Nao existe", "Nao existe");
			}
			// Testando visibilidade das constantes
			t.imprime("Existe constante SP: ", true, TiposUF.existeConstante("SP"));
			t.imprime("Existe constante OK: ", false, TiposUF.existeConstante("OK"));
			c = TiposUF.getConstante("CE");
			t.imprime("Código da constante: ", "CE", c.getCodigo());
			t.imprime("Descricao da constante: ", "Ceará", c.getDescricao());
			// Finalizando teste
			t.finaliza();
		}
		catch (IOException e) {
			System.out.println("Erro: " + e);
			System.exit(1);
		}
		catch (ExcecaoP2k e) {
			try {
				t.imprime("ERRO de código:!", "Não sei", e.getCodigo());
				t.finaliza();
			}
			catch (Exception exc) {
				// deve terminar mas para por aqui
			}
			System.exit(1);
		}
	}

}
