/*
 * Exception raised with code PL08 by default, or with a caller-supplied code forwarded to
 * ExcecaoLocal.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoTipoDescontoInvalido extends ExcecaoLocal {
	
		public ExcecaoTipoDescontoInvalido(){
			super("PL08");
		}
		public ExcecaoTipoDescontoInvalido(String codigo){
			super(codigo);
		}
	}
