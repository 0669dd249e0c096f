/*
 * Exception raised with code PL09 by default, or with a caller-supplied code forwarded to
 * ExcecaoLocal.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoTipoEncargoInvalido extends ExcecaoLocal {
			
		public ExcecaoTipoEncargoInvalido(){
			super("PL09");
		}
		public ExcecaoTipoEncargoInvalido(String codigo){
			super(codigo);
		}
	}
