/*
 * Base for Dado types whose getValor returns a Vigencia.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.tiposGerais.Dado;

public abstract class DadoImpVigencia extends Dado {
	
	public abstract Vigencia getValor();
	
}
