/*
 * Exception raised with message code PL11 by default, or with a caller-supplied code forwarded to
 * ExcecaoLocal.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoCodigoInvalido extends ExcecaoLocal{
		public ExcecaoCodigoInvalido(){
			super("PL11");
		}

		public ExcecaoCodigoInvalido(String codigo){
			super(codigo);
		}
	}
