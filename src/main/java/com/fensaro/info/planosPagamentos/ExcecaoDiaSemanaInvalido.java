/*
 * Exception built with code PL05 unless its constructor is given another code to forward.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoDiaSemanaInvalido extends ExcecaoLocal {
		public ExcecaoDiaSemanaInvalido(){
			super("PL05");
		}
		public ExcecaoDiaSemanaInvalido(String codigo){
			super(codigo);
		}
	}
