/*
 * Exception raised with code PL12 that can also wrap another ExcecaoLocal so the cause can be
 * inspected later.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoEventoRecebimentoInvalido extends ExcecaoLocal {
		private ExcecaoLocal excecao;

		private static final long serialVersionUID = 5105545419090516030L;

		public ExcecaoEventoRecebimentoInvalido() {
			super("PL12");
		}

		/**
		 * Keeps code PL12 and stores the wrapped exception; the other constructors leave it null,
		 * so getExcecao returns null for them.
		 */
		public ExcecaoEventoRecebimentoInvalido(ExcecaoLocal e){
            super("PL12");
            this.excecao = e;
        }

		public ExcecaoEventoRecebimentoInvalido(String codigo) {
			super(codigo);
		}

		public ExcecaoLocal getExcecao(){
		    return this.excecao;
		}
	}
