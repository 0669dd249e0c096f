package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Classe que encapsula as string que indentificam as descricoes
 * de todos os relatorios
 * Mantem uma tabela de configuracoes por idioma (multilingue).
 */

public class RelatoriosGerenciais {

	
	/**
	 * Cache of loaded bundles keyed by language code only, so locales differing just in country
	 * share one entry.
	 */
	private static Hashtable tabela = new Hashtable();
	private static Locale localPadrao; 
	
	private static final String NOMEARQUIVO = "relatoriosGerenciais";
	// Construtor privado: a classe possui apenas membros estaticos
	private RelatoriosGerenciais() {}
	
	static {
		// Starts from the JVM default locale. setLocalPadrao changes which language later default
		// lookups use.
		localPadrao = Locale.getDefault();
	}
	
	/**
	 * Retorna <tt>true</tt> se a constante existe.
	 * 
	 * @param codigo    código que identifica a descrição do relatorio gerencial
	 * @return <tt>true</tt>             se a constante existe
	 */
	public static boolean existeConstante(String codigo) {
		
		// The bundle for the current default language is loaded on first use and cached in tabela.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		
		if(c == null){
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}
				
		return c.existeConstante(codigo);
	}

	public static boolean existeConstante(String codigo, Locale loc) {
		
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		
		if(c == null){
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		}
				
		return c.existeConstante(codigo);
	}

	/**
	 * Retorna o objeto <tt>Constante</tt> associado ao código especificado.
	 * 
	 * @param codigo    código que identifica a descrição do relatorio gerencial
	 * @return o objeto <tt>Constante</tt> associado ao código especificado
	 */
	public static Constante getConstante(String codigo) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
				
		if(c == null){
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}
		try {
			// An unknown code does not throw. A placeholder Constante is returned whose
			// description is "Total not Found: " plus the code.
			return c.getConstante(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			Constante constante = null;
			try {
				constante = new Constante(codigo, "Total not Found: " + codigo);
			} catch (ExcecaoStringInvalido f) {
				
				// If the placeholder cannot be built, the message is printed and null is returned.
				System.out.println("Não entra!");
			}
			return constante;
		}
	}

	public static Constante getConstante(String codigo, Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
				
		if(c == null){
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		}
		
		try {
			return c.getConstante(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			Constante constante = null;
			try {
				// Same placeholder as the default-locale version. Here a construction failure
				// returns null silently.
				constante = new Constante(codigo, "Total not Found: " + codigo);
			} catch (ExcecaoStringInvalido f) {
			}
			return constante;
		}
	}
	
	/**
	 * Retorna um array de objetos do tipo <tt>Constante</tt> contendo informações referentes
	 * às descrições dos relatorios gerenciais disponíveis neste arquivo de configuração.
	 * 
	 *  @return um array de objetos do tipo <tt>Constante</tt> 
	 */
	public static Constante[] getConstantes() {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		
		if(c == null){
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}
				
		return c.getConstantes();
	}

	public static Constante[] getConstantes(Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		
		if(c == null){
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		}
				
		return c.getConstantes();
	}

	/**
	 * Retorna a descrição associada ao código especificado.
	 * 
	 * @param codigo    código que identifica a descrição do relatorio gerencial
	 * @return a descrição associada ao código especificado.
	 */
	public static String getDescricao(String codigo) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		
		if(c == null){
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}
		try {
			return c.getDescricao(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			// Unknown codes return the placeholder text instead of throwing. Use
			// getDescricaoExistente to detect absence.
			String descricao = "Total not Found: " + codigo;
			return descricao;
		}
	}

	public static String getDescricao(String codigo, Locale loc) {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		if(c == null){
			inicializaConstantes(loc);
			c = (ConstantesConfiguracao)tabela.get(loc.getLanguage());
		}
		try {
			return c.getDescricao(codigo);
		} catch (ExcecaoObjetoInexistente e) {
			String descricao = "Total not Found: " + codigo;
			return descricao;
		}
	}
	
	/**
	 * Retorna um array contendo as descrições existentes dos códigos RG01 a RG99
	 * 
	 * @return um array de Strings
	 */
	public static String[] getDescricoes() {
		
		// Capacity covers the 99 candidate codes. Only the first tamanho slots are filled.
		String[] descricoes = new String[100];	
		int tamanho = 0;
		
		final String PREFIXO = "RG";
		String param = "";
		
		for (int i=0; i<99; i++) {
			
			try {
				// Zero-pads to two digits: i=0 gives "RG01", and i=98 gives "RG99".
				if (i<9) {
					param = "0" + (i+1);
				} else {
					param = String.valueOf(i+1);
				}
				param = PREFIXO + param;
				
				// A missing code throws before tamanho is incremented, so gaps are skipped and the
				// results stay compact and in code order.
				descricoes[tamanho] = getDescricaoExistente(param);
				param = "";
				tamanho++;
			}
			catch(ExcecaoObjetoInexistente e) {
				
			}
			
		}
		
		// Trimmed copy holding only the descriptions found. It is empty when no RG code exists.
		String[] retorno = new String[tamanho];
		
		for(int j=0; j < tamanho; j++) {
			retorno[j] = descricoes[j];
			
		}
		
		return retorno;
		
	}

	public static Locale getLocalPadrao() {
		return localPadrao;
	}
	
	/**
	 * Inicializa o conjunto de informações de configurações associado a este arquivo.
	 */
	private static void inicializaConstantes(Locale loc) {
		try {
			// Loading a language replaces any cached entry for it. Failures become ErroP2k with no
			// entry stored.
			tabela.put(loc.getLanguage(), new ConstantesConfiguracao(NOMEARQUIVO, loc));
		} catch (Exception e) {
			throw new ErroP2k("File not found");
		}
	}
	
	public static void setLocalPadrao(Locale local){
		localPadrao = local;
	}
	
	/**
	 * Unlike getDescricao, this throws ExcecaoObjetoInexistente for an unknown code. getDescricoes
	 * relies on that to skip absent codes.
	 */
	public static String getDescricaoExistente(String codigo) throws ExcecaoObjetoInexistente {
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		if(c == null){
			inicializaConstantes(getLocalPadrao());
			c = (ConstantesConfiguracao)tabela.get(getLocalPadrao().getLanguage());
		}

		return c.getDescricao(codigo);
	}
	
}
