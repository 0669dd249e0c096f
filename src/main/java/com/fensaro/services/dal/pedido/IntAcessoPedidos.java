/*
 * Extends the generic registry access contract with four integer operation codes, 100 through 103.
 */
package com.fensaro.services.dal.pedido;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoPedidos extends IntAcessoCadastroGenerico {

	int BUSCAR_STATUS = 100;
	int BUSCAR_STATUS_SEM_USUARIO = 101;
	int BUSCA_RESTRITA= 102;
	int BUSCA_AV= 103;
}
