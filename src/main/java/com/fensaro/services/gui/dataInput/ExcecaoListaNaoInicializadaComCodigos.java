package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção levantada quando se vai ser realizado a atualização de um item e a lista não tiver sido inicializado com códigos internos
 */
public class ExcecaoListaNaoInicializadaComCodigos extends ExcecaoLocal {
	/**
	 * Uses an empty message; pass the code for the list in the other constructor.
	 */
	public ExcecaoListaNaoInicializadaComCodigos() {
		super("");
	}

	public ExcecaoListaNaoInicializadaComCodigos(String codigo) {
		super(codigo);

	}
}
