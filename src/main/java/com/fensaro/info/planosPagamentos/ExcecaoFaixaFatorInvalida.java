/*
 * Exception raised with code PL39 by default, or with any code passed to the second constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoFaixaFatorInvalida extends ExcecaoLocal {

		public ExcecaoFaixaFatorInvalida(){
			super("PL39");
		}
		public ExcecaoFaixaFatorInvalida(String codigo){
			super(codigo);
		}
	}
