/*
 * Exception raised with code PL26 by default, or with any code the caller passes instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoNMesesAposInvalido extends ExcecaoLocal {

		public ExcecaoNMesesAposInvalido(){
			super("PL26");
		}
		public ExcecaoNMesesAposInvalido(String codigo){
			super(codigo);
		}
	}
