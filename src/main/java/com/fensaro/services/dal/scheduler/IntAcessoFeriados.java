/*
 * Option codes for holiday queries, numbered from 100 like the task accessor's codes.
 */
package com.fensaro.services.dal.scheduler;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoFeriados	extends IntAcessoCadastroGenerico {
	
	public static final int BUSCAR_FERIADOS = 100;
	public static final int BUSCAR_PROX_FERIADO = 101;
	public static final int CONSULTA_FERIADOS = 102;
	
}
