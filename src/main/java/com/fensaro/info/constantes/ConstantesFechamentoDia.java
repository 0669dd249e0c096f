/*
 * Answers whether a code exists and looks up its description in the "ConstantesFechamentoDia"
 * configuration through a shared ConstantesConfiguracao, which is created on the first call to
 * either public method and reused afterwards.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class ConstantesFechamentoDia {

	private static ConstantesConfiguracao constantes = null;
	private static final String NOME_ARQUIVO = "ConstantesFechamentoDia";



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
	 * Any exception from building the configuration is rethrown as the unchecked ErroP2k, so
	 * callers of both public methods see a failed load as a runtime error.
	 */
	private static void inicializaConstantes() {
		try {
			constantes = new ConstantesConfiguracao(NOME_ARQUIVO);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle not found: " + NOME_ARQUIVO);
		}
	}
}
