package com.fensaro.services.dal.promocoes.promocaoFornecedor;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
  * Interface de acesso ao cadastro de promocoes.
  *
  */
public interface IntAcessoPromocoes extends IntAcessoCadastroGenerico {
	
	/**
	 * Criterio de acesso: cod_prom/loja
	 */
	public static final int BUSCA_POR_CODPROM_LOJA=101;

}
