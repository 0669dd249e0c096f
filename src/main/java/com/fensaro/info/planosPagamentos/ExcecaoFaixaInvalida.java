/*
 * Exception raised with code PL25 by default, or with any code the caller passes instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoFaixaInvalida extends ExcecaoLocal { 

		public ExcecaoFaixaInvalida(){
			super("PL25");
		}
		public ExcecaoFaixaInvalida(String codigo){
			super(codigo);
		}
	}
