/*
 * Signals an invalid receipt operation, with default code RE03 or one passed in by the caller.
 */
package com.fensaro.info.recebimentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoOperacaoRecebimentoInvalido extends ExcecaoLocal {

	/**
	 * A fixed serialVersionUID keeps the serialized form of this exception stable.
	 */
	private static final long serialVersionUID = 6096215460935190776L;

	public ExcecaoOperacaoRecebimentoInvalido() {
		super("RE03");
	}

	public ExcecaoOperacaoRecebimentoInvalido(String codigo) {
		super(codigo);
	}

}
