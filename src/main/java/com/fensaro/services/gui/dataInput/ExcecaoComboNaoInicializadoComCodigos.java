package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção levantada quando se vai ser realizado a atualização de um item e o combo não tiver sido inicializado com códigos internos
 */
public class ExcecaoComboNaoInicializadoComCodigos extends ExcecaoLocal {
	/**
	 * Uses an empty message; pass the code for the combo in the other constructor.
	 */
	public ExcecaoComboNaoInicializadoComCodigos() {
		super("");
	}

	public ExcecaoComboNaoInicializadoComCodigos(String codigo) {
		super(codigo);

	}
}
