package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.Locale;

/**
 * One shared set; the Locale overloads replace it, so plain calls after one of them use that
 * Locale.
 */
public class TiposTela {

	private static ConstantesConfiguracao tiposTela = null;
	
	private static Locale localPadrao = Locale.getDefault();
	
	private static final String NOMEARQUIVO = "tiposTela";
	
	// Construtor privado para evitar instanciação
	private TiposTela() {
		super();
	}

	// Checa se determinada constante existe
	public static boolean existeConstante(String idConstante) {
		if (tiposTela == null){
			inicializaConstantes(localPadrao);
		}

		return tiposTela.existeConstante(idConstante);
	}
	
	// Checa se determinada constante existe
	public static boolean existeConstante(String idConstante, Locale locale) {
		inicializaConstantes(locale);

		return tiposTela.existeConstante(idConstante);
	}

	// Retorna uma determinada constante
	public static Constante getConstante(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (tiposTela == null){
			inicializaConstantes(localPadrao);
		}
		return tiposTela.getConstante(idConstante);
	}
	
	// Retorna uma determinada constante
	public static Constante getConstante(String idConstante, Locale locale)
		throws ExcecaoObjetoInexistente {
		inicializaConstantes(locale);
		return tiposTela.getConstante(idConstante);
	}

	// Retorna a constante padrão (a primeira da lista)
	public static Constante getConstanteDefault() {
		return getConstantes()[0];
	}
	
	// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes() {
		if (tiposTela == null){
			inicializaConstantes(localPadrao);
		}
		return tiposTela.getConstantes();
	}
	
	// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes(Locale locale) {
		inicializaConstantes(locale);
		return tiposTela.getConstantes();
	}
	
	// Retorna a descrição de um determinado código de constante de tipo
	public static String getDescricao(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (tiposTela == null){
			inicializaConstantes(localPadrao);
		}
		return tiposTela.getDescricao(idConstante);
	}
	
	// Retorna a descrição de um determinado código de constante de tipo
	public static String getDescricao(String idConstante, Locale locale)
		throws ExcecaoObjetoInexistente {
		// Reloads for this Locale on every call and leaves it as the shared set for later plain
		// calls.
		inicializaConstantes(locale);
		return tiposTela.getDescricao(idConstante);
	}
	
	// Inicializa o conjunto de constantes
	private static void inicializaConstantes(Locale locale) {
		try {
			tiposTela = new ConstantesConfiguracao(NOMEARQUIVO, locale);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}

	public static void main(String[] args) {
		Constante[] cons = getConstantes();
		for (int i = 0; i < cons.length; i++){
			System.out.println(cons[i].getDescricao());
		}
	}	
}
