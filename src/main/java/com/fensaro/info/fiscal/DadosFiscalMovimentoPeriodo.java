/*
 * Holds a single DadoString, movimentoPeriodo, on top of DadosGerais, with a plain setter and
 * getter. The field starts null, and the empty resetAtualizaCampos leaves it untouched.
 */
package com.fensaro.info.fiscal;

import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosFiscalMovimentoPeriodo extends DadosGerais{


	private static final long serialVersionUID = -5430039270895868222L;
	
	private DadoString movimentoPeriodo;

	public void setMovimentoPeriodo(DadoString movimentoPeriodo) {
		this.movimentoPeriodo = movimentoPeriodo;
	}

	public DadoString getMovimentoPeriodo() {
		return movimentoPeriodo;
	}

	public void resetAtualizaCampos() {
	}
}
