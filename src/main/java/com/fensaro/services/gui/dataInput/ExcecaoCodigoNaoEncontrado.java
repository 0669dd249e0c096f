package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção levantada quando estiver se trabalhando com código interno e se deseja exibir que o o item procurado não foi encontrado
 */
public class ExcecaoCodigoNaoEncontrado extends ExcecaoLocal {

	/**
	 * Uses an empty message; the other constructor carries the code that was not found.
	 */
	public ExcecaoCodigoNaoEncontrado() {
		super("");
	}

	public ExcecaoCodigoNaoEncontrado(String codigo) {
		super(codigo);
	}
}
