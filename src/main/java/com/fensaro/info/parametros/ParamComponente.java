/*
 * Wraps a single Parametros, created empty and replaceable through the setter; shallowTouch walks
 * it unless it was set to null.
 */
package com.fensaro.info.parametros;

public class ParamComponente {

	private Parametros paramComponente;

	public ParamComponente() {
		paramComponente = new Parametros();
	}

	public Parametros getParamComponente() {
		return paramComponente;
	}

	public void setParamComponente(Parametros novoParametros) {
		paramComponente = novoParametros;
	}

	public void shallowTouch() {

		if (paramComponente != null)
			paramComponente.touch();
	}
}
