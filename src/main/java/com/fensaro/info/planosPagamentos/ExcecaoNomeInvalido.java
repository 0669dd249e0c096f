/*
 * Exception raised with code PL10 by default, or with any code the caller passes instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoNomeInvalido extends ExcecaoLocal {
	
		public ExcecaoNomeInvalido(){
			super("PL10");
		}
		public ExcecaoNomeInvalido(String codigo){
			super(codigo);
		}
	}
