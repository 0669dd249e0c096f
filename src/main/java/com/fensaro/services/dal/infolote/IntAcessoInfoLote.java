/*
 * Record-access contract for InfoLote data that adds operation code 101,
 * BUSCAR_INFO_LOTE_INTERVALO.
 */
package com.fensaro.services.dal.infolote;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoInfoLote extends IntAcessoCadastroGenerico {

	public static final int BUSCAR_INFO_LOTE_INTERVALO = 101;

}
