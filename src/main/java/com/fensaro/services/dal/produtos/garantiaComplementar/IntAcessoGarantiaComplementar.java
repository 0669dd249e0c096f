/*
 * Operation codes for the custom searches, dispatched by
 * AcessoGarantiaComplementarODI.processaOperacao; the two current-record codes follow
 * BUSCA_POR_PRODUTO as 101 and 102.
 */
package com.fensaro.services.dal.produtos.garantiaComplementar;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoGarantiaComplementar extends IntAcessoCadastroGenerico {
	
	public static final int BUSCA_POR_PRODUTO = 100;
	public static final int BUSCA_VIGENTES_POR_PRODUTO = BUSCA_POR_PRODUTO + 1;
	public static final int BUSCA_VIGENTES_POR_TIPO = BUSCA_POR_PRODUTO + 2;

}
