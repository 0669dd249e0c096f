/*
 * Exception raised with code PL17 by default, or with any code given to its second constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoEntradaInvalida extends ExcecaoLocal {

		public ExcecaoEntradaInvalida(){
			super("PL17");
		}
		public ExcecaoEntradaInvalida(String codigo){
			super(codigo);
		}
	}
