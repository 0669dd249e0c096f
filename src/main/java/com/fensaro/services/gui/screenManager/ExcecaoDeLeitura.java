package com.fensaro.services.gui.screenManager;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção para erros de leitura do arquivo.
 *
 */
public class ExcecaoDeLeitura extends ExcecaoLocal {
	/**
	 * Chama o construtor da superclasse
	 */
	public ExcecaoDeLeitura() {
		// The empty message is used when a read fails in LeitorTela.getProximaLinha.
		super("");
	}
	/**
	 * Chama o construtor da superclasse
	 */
	public ExcecaoDeLeitura(String mensagem) {
		super(mensagem);
	}
}
