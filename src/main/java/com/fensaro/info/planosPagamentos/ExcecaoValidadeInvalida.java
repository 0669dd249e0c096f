/*
 * Exception raised with code PL07 by default, or with any code the caller passes instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoValidadeInvalida extends ExcecaoLocal {
	
		public ExcecaoValidadeInvalida() {
			super("PL07");
		}

		public ExcecaoValidadeInvalida(String codigo) {
			super(codigo);
		}
	}
