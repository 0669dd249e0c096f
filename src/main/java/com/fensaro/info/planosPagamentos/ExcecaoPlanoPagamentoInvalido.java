/*
 * Exception raised with code PL12 that may wrap an earlier ExcecaoLocal; getExcecao returns that
 * wrapped exception, or null when it was built without one.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoPlanoPagamentoInvalido extends ExcecaoLocal {
		private ExcecaoLocal excecao;
		public ExcecaoPlanoPagamentoInvalido(){
			super("PL12");
		}

		public ExcecaoPlanoPagamentoInvalido(ExcecaoLocal e){
            super("PL12");
            this.excecao = e;
        }

		public ExcecaoPlanoPagamentoInvalido(String codigo){
			super(codigo);
		}

		public ExcecaoLocal getExcecao(){
		    return this.excecao;
		}
	}
