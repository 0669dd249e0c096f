/*
 * Adds the option codes 100 and 101 that CADLocaisFiscais sends with its description searches.
 */
package com.fensaro.services.dal.produtos.tributos;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoLocaisFiscais
	extends IntAcessoCadastroGenerico {
	
	public static final int BUSCAR_DESC = 100;
	public static final int BUSCAR_DESC_TIPO = 101;
	

}
