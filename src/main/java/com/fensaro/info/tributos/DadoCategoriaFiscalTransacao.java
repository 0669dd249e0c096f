/*
 * Holds codigo and tipo as DadoString values. Each setter stores the new value, even when it is
 * null or unchanged, and then calls the inherited setAltera(true); the getters only return the
 * field.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;

public class DadoCategoriaFiscalTransacao extends Dado {
	
	
	
	private DadoString codigo;
	
	private DadoString tipo;
	
	public DadoString getCodigo(){return this.codigo;}
	
	
	public DadoString getTipo(){return this.tipo;}
	

	public void setCodigo(DadoString novoValor) {
		this.codigo = novoValor;
		this.setAltera(true);
	}
	
	public void setTipo(DadoString novoValor) {
		this.tipo = novoValor;
		this.setAltera(true);
	}

}
