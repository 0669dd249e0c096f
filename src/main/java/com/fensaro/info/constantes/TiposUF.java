/*
 * Serves UF codes and descriptions from the "ufs" bundle through two stores. One is a single
 * shared set used by the locale-free methods and loaded on first use with the default locale. The
 * other is a table of sets keyed by language code, filled by the public
 * inicializaConstantes(Locale). Locale-aware lookups read from the table and, for an unknown code,
 * return a "Message not Found:" placeholder instead of throwing. Every locale load also replaces
 * the shared set, so locale-free calls then answer in that language. main self-checks sample codes
 * through Testador.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;

public class TiposUF {
	
	/**
	 * Keyed by locale.getLanguage(), so locales that differ only by country share one entry.
	 */
	private static Hashtable tabela = new Hashtable();
	private static ConstantesConfiguracao constantes = null;
	private static Locale localPadrao = Locale.getDefault();
	private static final String NOMEARQUIVO = "ufs";
	
	// Construtor privado para evitar instanciação
	private TiposUF() {
		super();
	}

	// Checa se determinada UF existe
	public static boolean existeConstante(String idConstante) {
		if (constantes == null){
			inicializaConstantes();
		}

		return constantes.existeConstante(idConstante);
	}

	// Retorna uma determinada UF
	public static Constante getConstante(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (constantes == null){
			inicializaConstantes();
		}
		return constantes.getConstante(idConstante);
	}
	
	
	// Retorna uma determinada UF
	public static Constante getConstante(String idConstante, Locale locale){
		// A null locale fails here with NullPointerException before anything is loaded.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		if (c == null){
			inicializaConstantes(locale);
			c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		}
		
		try{
			return c.getConstante(idConstante);
		}
		catch (ExcecaoObjetoInexistente objInv){
			Constante constante = null;
			try{
				// Example: code "XX" absent from the "pt" set yields a Constante with code "XX"
				// and description "Message not Found: XX". If the Constante constructor rejects
				// the strings, null is returned instead.
				constante = new Constante(idConstante, "Message not Found: " + idConstante);
			}
			catch(ExcecaoStringInvalido invalido){}
			return constante;
		}
	}
	
	// Retorna uma lista com todas as UFs
	public static Constante[] getConstantes() {
		if (constantes == null){
			inicializaConstantes();
		}
		return constantes.getConstantes();
	}
	
	// Retorna uma lista com todas as UFs
	public static Constante[] getConstantes(Locale loc) {
		inicializaConstantes(loc);
		return constantes.getConstantes();
	}

	// Retorna a descrição de uma determinada UF
	public static String getDescricao(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (constantes == null){
			inicializaConstantes();
		}
		return constantes.getDescricao(idConstante);
	}
	
	// Retorna a descrição de um determinado código de constante de tipo
	public static String getDescricao(String idConstante, Locale locale)
	{
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		// Unlike getConstante, this reloads the bundle on every call and refreshes the table entry
		// for this language before reading it back.
		inicializaConstantes(locale);
		c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		
		try{
			return c.getDescricao(idConstante);
		}
		catch (ExcecaoObjetoInexistente objInv){
			String descricao = "Message not Found: " + idConstante;			
			return descricao;
		}
	}
	
	
	// Inicializa o conjunto de constantes
	private static void inicializaConstantes() {
		try {
			constantes = new ConstantesConfiguracao(NOMEARQUIVO, localPadrao);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
	
	// Inicializa o conjunto de constantes e o guarda por idioma
	public static void inicializaConstantes(Locale locale) {
		try {
			constantes = new ConstantesConfiguracao(NOMEARQUIVO, locale);
			// With a null locale, whatever set is built replaces the shared one, but nothing is
			// added to the table.
			if (locale != null) {
				tabela.put(locale.getLanguage(), constantes);
			}
		} catch (Exception e) {
			// The message text differs from the one in the locale-free loader, so the two load
			// paths can be told apart.
			throw new ErroP2k("File Messages for Client SP not found");
		}
	}
	
	

	
	public static void main(String[] args) {

		Testador t = null;

		try {
			t = new Testador("TiposUF");
			Constante c = null;

			t.imprime("Descricao de PE: ", "Pernambuco", getDescricao("PE"));
			t.imprime("Descricao de AL: ", "Alagoas", getDescricao("AL"));
			t.imprime("Descricao de RS: ", "Rio Grande do Sul", getDescricao("RS"));

			// Uses the locale-free getDescricao, which throws for an unknown code, so the catch
			// branch is the expected outcome.
			try {
				String aux = getDescricao("INVAL");
				t.imprime(
					"Descricao de UF invalida: ",
					"Nao existe",
					"NÃO DEVERIA EXISTIR: " + aux);
			} catch (ExcecaoObjetoInexistente ee) {
				t.imprime(
					"Descricao de UF invalida: ",
					"Nao existe",
					"Nao existe");
			}

			t.imprime("Existe constante SP: ", true, existeConstante("SP"));
			t.imprime(
				"Existe constante OK: ",
				false,
				existeConstante("OK"));

			c = getConstante("CE");
			t.imprime("Código da constante: ", "CE", c.getCodigo());
			t.imprime("Descricao da constante: ", "Ceará", c.getDescricao());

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
