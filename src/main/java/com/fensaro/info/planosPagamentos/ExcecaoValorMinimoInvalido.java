/*
 * Exception raised with code PL02 by default, or with a caller-supplied code forwarded to
 * ExcecaoLocal.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoValorMinimoInvalido extends ExcecaoLocal {
	
		public ExcecaoValorMinimoInvalido(){
			super("PL02");
		}
		public ExcecaoValorMinimoInvalido(String codigo){
			super(codigo);
		}
	}
