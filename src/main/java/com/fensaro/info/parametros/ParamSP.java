/*
 * Holds one Parametros, created empty in the constructor and replaceable, possibly with null,
 * through setParametros.
 */
package com.fensaro.info.parametros;

public class ParamSP {

	private Parametros parametros;

	public ParamSP() {
		parametros = new Parametros();
	}

	public Parametros getParametros() {
		return parametros;
	}

	public void setParametros(Parametros parametros) {
		this.parametros = parametros;
	}

}
