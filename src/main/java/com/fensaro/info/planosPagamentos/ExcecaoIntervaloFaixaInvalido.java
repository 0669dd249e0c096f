/*
 * Exception raised with code PL06 by default, or with any code passed to the second constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoIntervaloFaixaInvalido extends ExcecaoLocal{

		public ExcecaoIntervaloFaixaInvalido(){
			super("PL06");
		}
		public ExcecaoIntervaloFaixaInvalido(String codigo){
			super(codigo);
		}
	}
