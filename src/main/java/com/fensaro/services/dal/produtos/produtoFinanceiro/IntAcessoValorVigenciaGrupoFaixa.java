/*
 * Declares codes 100 to 102, which CADValorVigenciaGrupoFaixa passes to buscaGenerico to choose a
 * search by group, range and start date.
 */
package com.fensaro.services.dal.produtos.produtoFinanceiro;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoValorVigenciaGrupoFaixa extends IntAcessoCadastroGenerico {
	
	public static final int BUSCA_POR_GRUPO_FAIXA_DATA = 100;
	public static final int BUSCA_POR_GRUPO_DATA       = 101;
	public static final int BUSCA_POR_FAIXA_DATA       = 102;
	
}
