/*
 * Serializable exception with a fixed version id, raised with code PL04 by default or with a code
 * the caller supplies.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.services.exceptions.ExcecaoLocal;

	public class ExcecaoEventoNaoHabilitado extends ExcecaoLocal{
		private static final long serialVersionUID = -5582374786681421141L;

		public ExcecaoEventoNaoHabilitado() {
			super("PL04");
		}

		public ExcecaoEventoNaoHabilitado(String codigo) {
			super(codigo);
		}
	}
