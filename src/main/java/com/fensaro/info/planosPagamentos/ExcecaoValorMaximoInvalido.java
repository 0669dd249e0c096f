/*
 * Exception raised with code PL03 by default, or with a caller-supplied code forwarded to
 * ExcecaoLocal.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoValorMaximoInvalido extends ExcecaoLocal {
	
		public ExcecaoValorMaximoInvalido() {
			super("PL03");
		}
		public ExcecaoValorMaximoInvalido(String codigo){
			super(codigo);
		}
	}
