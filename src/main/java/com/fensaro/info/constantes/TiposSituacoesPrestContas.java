package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * Holds one shared set of constants for all callers; each call that takes a Locale replaces it, so
 * later calls without a Locale keep using the last Locale loaded, not the default.
 */
public class TiposSituacoesPrestContas {

	private static ConstantesConfiguracao tiposSituacoesPrestContas = null;
	
	private static Locale localPadrao = Locale.getDefault();
	
	private static final String NOMEARQUIVO = "tiposSituacoesPrestacaoContas";

	// Retorna se determinada constante existe
	public static boolean existeConstante(String idConstante) {
		if (tiposSituacoesPrestContas == null){
			// Loads with the JVM default Locale captured at class load only when nothing was
			// loaded yet; an earlier Locale-specific call wins.
			inicializaConstantes(localPadrao);
		}

		return tiposSituacoesPrestContas.existeConstante(idConstante);
	}
	
	// Retorna se determinada constante existe
	public static boolean existeConstante(String idConstante, Locale locale) {
		// Always rebuilds the set for this Locale, even if the same one is already loaded, and
		// leaves it as the shared set.
		inicializaConstantes(locale);

		return tiposSituacoesPrestContas.existeConstante(idConstante);
	}

	// Retorna uma determinada constante
	public static Constante getConstante(String idConstante)
		throws ExcecaoObjetoInexistente {
		
		if (tiposSituacoesPrestContas == null){
			inicializaConstantes(localPadrao);
		}
		
		return tiposSituacoesPrestContas.getConstante(idConstante);
	}
	
	// Retorna uma determinada constante
	public static Constante getConstante(String idConstante, Locale locale)
		throws ExcecaoObjetoInexistente {
		inicializaConstantes(locale);

		return tiposSituacoesPrestContas.getConstante(idConstante);
	}

	// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes() {
		if (tiposSituacoesPrestContas == null){
			inicializaConstantes(localPadrao);
		}
		
		return tiposSituacoesPrestContas.getConstantes();
	}
	
		// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes(Locale locale) {
		inicializaConstantes(locale);

		return tiposSituacoesPrestContas.getConstantes();
	}

	// Retorna a descrição de um determinado código de constante de tipo
	public static String getDescricao(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (tiposSituacoesPrestContas == null){
			inicializaConstantes(localPadrao);
		}
		
		return tiposSituacoesPrestContas.getDescricao(idConstante);
	}
	
		// Retorna a descrição de um determinado código de constante de tipo
	public static String getDescricao(String idConstante, Locale locale)
		throws ExcecaoObjetoInexistente {
		// Unlike the other Locale overloads here, a null Locale falls back to the default (or to
		// whatever set is already loaded) instead of being passed to the loader.
		if (locale != null){
			inicializaConstantes(locale);
		} else if (tiposSituacoesPrestContas == null){
			inicializaConstantes(localPadrao);
		}
		
		return tiposSituacoesPrestContas.getDescricao(idConstante);
	}

	// Inicializa o conjunto de constantes
	private static void inicializaConstantes(Locale locale) {
		try {
			// Any failure while building the set, including a missing bundle, becomes an ErroP2k,
			// which callers do not declare; the original cause is dropped.
			tiposSituacoesPrestContas = new ConstantesConfiguracao(NOMEARQUIVO, locale);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
}
