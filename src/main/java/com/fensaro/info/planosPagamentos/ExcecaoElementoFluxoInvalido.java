/*
 * Exception raised with message code PL32 by default; the String constructor forwards a code the
 * caller chooses.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoElementoFluxoInvalido extends ExcecaoLocal {

		public ExcecaoElementoFluxoInvalido(){
			super("PL32");
		}
		public ExcecaoElementoFluxoInvalido(String codigo){
			super(codigo);
		}
	}
