/*
 * Exception raised with code PL15 by default, or with any code the caller passes instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoTipoJurosInvalido extends ExcecaoLocal {

		public ExcecaoTipoJurosInvalido(){
			super("PL15");
		}
		public ExcecaoTipoJurosInvalido(String codigo){
			super(codigo);
		}
	}
