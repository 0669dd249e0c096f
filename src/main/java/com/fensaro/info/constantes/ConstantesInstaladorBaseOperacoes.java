/*
 * Wraps the "ConstantesInstaladorBaseOperacoes" configuration, giving callers the
 * ConstantesConfiguracao object itself instead of lookup methods.
 */
package com.fensaro.info.constantes;

public class ConstantesInstaladorBaseOperacoes {

	private ConstantesConfiguracao constantes;

	private static final String NOME_ARQUIVO = "ConstantesInstaladorBaseOperacoes";

	/**
	 * Each instance builds its own configuration, and exceptions from the constructor reach the
	 * caller unwrapped.
	 */
	public ConstantesInstaladorBaseOperacoes() {
		constantes = new ConstantesConfiguracao(NOME_ARQUIVO);
	}

	public ConstantesConfiguracao getConstantesConfiguracao() {
		return constantes;
	}
}
