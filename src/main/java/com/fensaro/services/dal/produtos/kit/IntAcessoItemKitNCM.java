/*
 * Access contract for kit NCM items, adding the NCM search code.
 */
package com.fensaro.services.dal.produtos.kit;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoItemKitNCM extends IntAcessoCadastroGenerico {
	/**
	 * Returned by getIdentificadorAcesso and matched in processaOperacao.
	 */
	public static final int BUSCA_POR_NCM = 100;
}
