/*
 * Exception whose default code, PL42, is kept in the constant MSG; a caller may pass another code
 * instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoLimiteAcessibilidadeExcedido extends ExcecaoLocal {

		private static final String MSG = "PL42";

		public ExcecaoLimiteAcessibilidadeExcedido(){
			super(MSG);
		}
		public ExcecaoLimiteAcessibilidadeExcedido(String codigo){
			super(codigo);
		}
	}
