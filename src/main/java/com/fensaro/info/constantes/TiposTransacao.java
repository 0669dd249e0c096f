package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Keeps two caches: constantes, the set last loaded by any initializer, and tabela, the sets keyed
 * by language code, e.g. "pt" for both pt_BR and pt_PT.
 */
public class TiposTransacao {
	
	private static Hashtable tabela = new Hashtable();
	private static ConstantesConfiguracao constantes = null;

	private static final String NOMEARQUIVO = "tiposTransacao";
	
	private static Locale localPadrao = Locale.getDefault();
	
	// Construtor privado para evitar instanciação
	private TiposTransacao() {
		super();
	}

	// Checa se determinada constante existe
	public static boolean existeConstante(String idConstante) {
		if (constantes == null){
			inicializaConstantes();
		}
		return constantes.existeConstante(idConstante);
	}
	
	// Retorna uma determinada constante
	public static Constante getConstante(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (constantes == null){
			inicializaConstantes();
		}
		return constantes.getConstante(idConstante);
	}
	
	// Retorna uma determinada constante
	public static Constante getConstante(String idConstante, Locale locale){
		// locale must not be null; getLanguage is called before any check. A language already in
		// tabela is served without reloading.
		ConstantesConfiguracao c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		if (c == null){
			inicializaConstantes(locale);
			c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		}
		
		try{
			// Unlike getConstante(String), a missing code is not thrown: it is replaced by a
			// Constante whose description is "Message not Found: " followed by the code.
			return c.getConstante(idConstante);
		}
		catch (ExcecaoObjetoInexistente objInv){
			Constante constante = null;
			try{
				constante = new Constante(idConstante, "Message not Found: " + idConstante);
			}
			catch(ExcecaoStringInvalido invalido){}
			return constante;
		}
	}
	
	// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes() {
		if (constantes == null){
			inicializaConstantes();
		}
		return constantes.getConstantes();
	}

	// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes(Locale locale) {
		// Also stores the set in tabela and replaces constantes, changing the answer of later
		// calls without a Locale.
		inicializaConstantes(locale);
		return constantes.getConstantes();
	}
	
	// Retorna a descrição de um determinado código de constante de tipo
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
		// Reloads every time regardless of the cached value just read, so tabela always ends up
		// holding a fresh set for this language.
		inicializaConstantes(locale);
		c = (ConstantesConfiguracao)tabela.get(locale.getLanguage());
		
		try{
			return c.getDescricao(idConstante);
		}
		catch (ExcecaoObjetoInexistente objInv){
			// Missing codes return a text instead of throwing, e.g. code "X9" gives "Message not
			// Found: X9".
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
			if (locale != null) {
				tabela.put(locale.getLanguage(), constantes);
			}
		} 
		catch (Exception e) {
			throw new ErroP2k("File Messages for Client SP not found");
		}
	}
}
