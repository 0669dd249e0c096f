/*
 * Exception raised with code PL06 by default, or with a caller-supplied code forwarded to
 * ExcecaoLocal.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoIntervaloDiasInvalido extends ExcecaoLocal{
		
		public ExcecaoIntervaloDiasInvalido(){
			super("PL06");
		}
		public ExcecaoIntervaloDiasInvalido(String codigo){
			super(codigo);
		}
	}
