/*
 * Operation code for the multi-code discount-type search handled in processaOperacao.
 */
package com.fensaro.services.dal.produtos.desconto;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoTipoDesconto extends IntAcessoCadastroGenerico {
	public static final int BUSCA_TIPOS_DESCONTO = 100;
}
