/*
 * Exception with default code PL38, held in MSG, or with a caller-supplied code forwarded instead.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoPlanoNaoHabilProd extends ExcecaoLocal{

		private static final String MSG = "PL38";

		public ExcecaoPlanoNaoHabilProd() {
			super(MSG);
		}
		public ExcecaoPlanoNaoHabilProd(String codigo) {
			super(codigo);
		}
	}
