/*
 * Teclas access adds one query selector, used by CADTeclas.buscaTeclaPorEstado.
 */
package com.fensaro.services.dal.operacoes;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoTeclas extends IntAcessoCadastroGenerico {
	public static final int BUSCAR_TECLAS_POR_ESTADO = 100;
}
