/*
 * Defines two distinct int constants, PERCENTUAL (0) and VALOR (1), for callers to compare
 * against.
 */
package com.fensaro.info.planosPagamentos;

public interface IntTipoDescontoEncargo {
	public static final int PERCENTUAL = 0;
	public static final int VALOR = 1;
}
