package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * Has no Locale overloads: the set is built once through the single-argument loader and kept for
 * the life of the class.
 */
public class TiposStatusRecebimento {

	private static ConstantesConfiguracao constantes = null;
	
	private static final String NOMEARQUIVO = "statusRecebimentos";
	
	// Construtor privado para evitar instanciação
	private TiposStatusRecebimento() {
		super();
	}

	// Retorna se determinada constante existe
	public static boolean existeConstante(String idConstante) {
		if (constantes == null) {
			inicializaConstantes();
		}
		return constantes.existeConstante(idConstante);
	}

	// Retorna uma determinada constante
	public static Constante getConstante(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (constantes == null) {
			inicializaConstantes();
		}
		return constantes.getConstante(idConstante);
	}

	// Retorna uma lista com todas as constantes deste tipo
	public static Constante[] getConstantes() {
		if (constantes == null) {
			inicializaConstantes();
		}
		return constantes.getConstantes();
	}

	// Retorna a descrição de um determinado código de constante de tipo
	public static String getDescricao(String idConstante)
		throws ExcecaoObjetoInexistente {
		if (constantes == null) {
			inicializaConstantes();
		}
		return constantes.getDescricao(idConstante);
	}

	// Inicializa o conjunto de constantes
	private static void inicializaConstantes() {
		try {
			// Any failure becomes an unchecked ErroP2k; constantes stays null, so the next call
			// tries to load again.
			constantes = new ConstantesConfiguracao(NOMEARQUIVO);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle nao encontrado");
		}
	}
}
