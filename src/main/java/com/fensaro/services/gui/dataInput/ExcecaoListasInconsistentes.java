package com.fensaro.services.gui.dataInput;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção levantada quando o combo de códigos não possuir a mesma quantidade de elementos que o combo visível
 */
public class ExcecaoListasInconsistentes extends ExcecaoLocal {

	/**
	 * Raised when the code list and visible list sizes differ; uses an empty message.
	 */
	public ExcecaoListasInconsistentes() {
		super("");
	}

	public ExcecaoListasInconsistentes(String codigo) {
		super(codigo);

	}
}
