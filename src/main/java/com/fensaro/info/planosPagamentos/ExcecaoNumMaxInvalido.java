/*
 * Exception raised with code PL24 by default, or with any code the caller passes instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoNumMaxInvalido extends ExcecaoLocal{

		public ExcecaoNumMaxInvalido(){
			super("PL24");
		}
		public ExcecaoNumMaxInvalido(String codigo){
			super(codigo);
		}
	}
