/*
 * Exception raised with code PL04 by default, or with a caller-supplied code forwarded to
 * ExcecaoLocal.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoPlanoNaoHabilitado extends ExcecaoLocal{
		
		public ExcecaoPlanoNaoHabilitado() {
			super("PL04");
		}
		public ExcecaoPlanoNaoHabilitado(String codigo) {
			super(codigo);
		}
	}
