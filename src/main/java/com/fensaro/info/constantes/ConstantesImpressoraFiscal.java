/*
 * Exposes existence checks and description lookups for the "ConstantesImpressoraFiscal"
 * configuration through a static ConstantesConfiguracao. The configuration is built on the first
 * call to either public method and reused afterwards.
 */
package com.fensaro.info.constantes;

import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public class ConstantesImpressoraFiscal {

	/**
	 * The value starts with a space, so comparisons must use the string exactly as written.
	 */
	public static final String IMPRESSORA_NAO_FISCAL = " IMPRESSORA_NAO_FISCAL";

	private static ConstantesConfiguracao constantes = null;
	private static final String NOME_ARQUIVO = "ConstantesImpressoraFiscal";

	/**
	 * The private constructor stops instances from being created, so callers use only the static
	 * methods.
	 */
	private ConstantesImpressoraFiscal() {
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

	private static void inicializaConstantes() {
		try {
			constantes = new ConstantesConfiguracao(NOME_ARQUIVO);
		} catch (Exception e) {
			throw new ErroP2k("Resource bundle not found: " + NOME_ARQUIVO);
		}
	}
}
