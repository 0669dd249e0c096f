/*
 * Answers existence checks and description lookups for the "ConstantesLoja" configuration through
 * one static ConstantesConfiguracao, which is built the first time either public method is called.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class ConstantesLoja {

	private static ConstantesConfiguracao constantes = null;
	private static final String NOME_ARQUIVO = "ConstantesLoja";

	private ConstantesLoja() {
	}

	public static boolean existeConstante(String codigo) {
		if (constantes == null)
			inicializaConstantes();
		return constantes.existeConstante(codigo);
	}

	public static String getDescricao(String codigo)
			throws ExcecaoObjetoInexistente {
		if (constantes == null)
			inicializaConstantes();
		return constantes.getDescricao(codigo);
	}

	/**
	 * A failure to build the configuration is rethrown as ErroP2k naming the configuration.
	 */
	private static void inicializaConstantes() {
		try {
			constantes = new ConstantesConfiguracao(NOME_ARQUIVO);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle not found: " + NOME_ARQUIVO);
		}
	}
}
