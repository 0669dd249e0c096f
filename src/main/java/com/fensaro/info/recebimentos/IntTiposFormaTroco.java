/*
 * Codes for how a change limit is expressed; FormaTroco.setTipoTroco accepts only these two
 * values.
 */
package com.fensaro.info.recebimentos;

public interface IntTiposFormaTroco {
	public final int VALOR=1;
	public final int PERCENTUAL=2;
}
