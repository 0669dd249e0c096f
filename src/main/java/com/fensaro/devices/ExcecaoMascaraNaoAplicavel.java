package com.fensaro.devices;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Utilizada por periféricos que trabalham com MaskField quando o tamanho do buffer é maior
 * do que o tamanho da máscara.
 *
 * @see ExcecaoLocal
 */
public class ExcecaoMascaraNaoAplicavel extends ExcecaoLocal {

	/**
	 * Construtor da exceção.
	 */
	public ExcecaoMascaraNaoAplicavel() {
		// Passes an empty message code, so it has no specific message of its own.
		super("");
	}
}
