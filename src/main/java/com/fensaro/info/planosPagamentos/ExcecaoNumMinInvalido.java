/*
 * Exception raised with code PL23 by default, or with any code the caller passes instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoNumMinInvalido extends ExcecaoLocal{

		public ExcecaoNumMinInvalido(){
			super("PL23");
		}
		public ExcecaoNumMinInvalido(String codigo){
			super(codigo);
		}
	}
