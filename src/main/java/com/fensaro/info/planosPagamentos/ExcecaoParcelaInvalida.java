/*
 * Exception raised with code PL20 by default, or with any code the caller passes instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoParcelaInvalida extends ExcecaoLocal {

		public ExcecaoParcelaInvalida(){
			super("PL20");
		}
		public ExcecaoParcelaInvalida(String codigo){
			super(codigo);
		}
	}
