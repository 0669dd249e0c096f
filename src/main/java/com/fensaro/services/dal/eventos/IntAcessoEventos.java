package com.fensaro.services.dal.eventos;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * <p>Interface de acesso aos programas do banco de dados o dominio Eventos.</p>
 */
interface IntAcessoEventos extends IntAcessoCadastroGenerico {


	//--------------------------------------------------------------------
	//	Identificação dos procedimentos de consulta
	//--------------------------------------------------------------------

	/** Procedimemto para consulta Eventos por forma de ajuste e data */
	public static final int BUSCA_EVENTOS_FORMA_AUT_DATA = 100;
	/** Procedimemto para consulta códigos de eventos por forma de ajuste e data */
	public static final int BUSCA_EVENTOS_CODIGOS_FORMA_AUT_DATA = 101;
}
