/*
 * Exception raised with code PL28 by default, or with any code the caller passes instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoFaixasIncompletas extends ExcecaoLocal {

		public ExcecaoFaixasIncompletas(){
			super("PL28");
		}
		public ExcecaoFaixasIncompletas(String codigo){
			super(codigo);
		}
	}
