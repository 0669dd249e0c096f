/*
 * Operation codes that CADMoedas passes to buscaGenerico to select the quantity, name and
 * ranged-name searches.
 */
package com.fensaro.services.dal.produtos.currency;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoMoedas extends IntAcessoCadastroGenerico {
	public static final int BUSCA_QTD = 100;
	public static final int BUSCA_POR_NOME = 101;
	public static final int BUSCA_POR_NOME_INTERVALO = 102;
}
