/*
 * Exception raised with message code PL16 by default, or with any code the caller passes.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoCarenciaInvalida extends ExcecaoLocal {

		public ExcecaoCarenciaInvalida(){
			super("PL16");
		}
		public ExcecaoCarenciaInvalida(String codMsg){
			super(codMsg);
		}
	}
