/*
 * Declares the numeric option codes, 100 through 106, that CADFormasRecebimento passes to its
 * generic search and check calls to choose which query runs.
 */
package com.fensaro.services.dal.produtos.recebimento;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoFormasRecebimento extends IntAcessoCadastroGenerico {
	
	public static final int BUSCA_POR_ID = 100;
	public static final int QUANTIDADE_FORMAS = 101;
	public static final int EVENTO_NUM_PASSAGENS_EXCEDIDAS = 102;
	public static final int EVENTO_LIM_ACUMULADO_EXCEDIDO = 103;
	public static final int CONSULTA_MOEDA = 104;
	public static final int BUSCA_POR_BORDERAVEIS = 105;
	public static final int BUSCA_POR_BORDERAVEIS_TIPO = 106;

	
}
