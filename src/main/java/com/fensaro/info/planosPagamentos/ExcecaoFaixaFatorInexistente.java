/*
 * Exception raised with code PL40 by default, or with a caller-supplied code forwarded to
 * ExcecaoLocal.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoFaixaFatorInexistente extends ExcecaoLocal {

		public ExcecaoFaixaFatorInexistente(){
			super("PL40");
		}
		public ExcecaoFaixaFatorInexistente(String codigo){
			super(codigo);
		}
	}
