/*
 * Wraps an ExcecaoP2k as a local entry-validation exception that reuses the original's error code.
 */
package com.fensaro.services.gerenciadorEntradas.excecoes;

import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;

public class ExcecaoEntradaInvalida extends ExcecaoLocal {
	private static final String ERRO_ENTRADA_INVALIDA = "GE001";

	public ExcecaoEntradaInvalida(ExcecaoP2k execaoOriginal) {
		super(execaoOriginal.getCodigo(), execaoOriginal);
	}

	/**
	 * Passes on the original's code and complemento, with an empty third argument, but not the
	 * original exception itself.
	 */
	public ExcecaoEntradaInvalida(ExcecaoP2k excecaoOriginal,
			String dadosInvalidos) {
		super(excecaoOriginal.getCodigo(), excecaoOriginal.getComplemento(), "");
	}

}
