package com.fensaro.services.dal.lojas;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Interface de acesso remoto aos dados do cadastro de lojas.
 */
interface IntAcessoLojas extends IntAcessoCadastroGenerico {
	/**
	 * Operation codes start at 100, the same base the numbering access uses for its own
	 * operations.
	 */
	int BUSCAR_POR_NOME = 100;

	int CONSULTAR_POR_IP = 101;

}
