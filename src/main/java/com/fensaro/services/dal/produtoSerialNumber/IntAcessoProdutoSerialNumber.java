/*
 * Defines two numeric option codes, 100 and 101, extending the generic cadastro access interface.
 */
package com.fensaro.services.dal.produtoSerialNumber;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoProdutoSerialNumber extends IntAcessoCadastroGenerico
{
	//Códigos das opções
	public static final int BUSCAR_POR_LOJA_CODPROD_NUMSERIAL	= 100;
	public static final int BUSCA_CLONE	    					= 101;
	
	
}
