/*
 * Exception raised with code PL30 by default, or with a caller-supplied code forwarded to
 * ExcecaoLocal.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoFormaComprovanteInvalido extends ExcecaoLocal {

		public ExcecaoFormaComprovanteInvalido(){
			super("PL30");
		}

		public ExcecaoFormaComprovanteInvalido(String codigo){
			super(codigo);
		}
	}
