/*
 * Adds a replaceable common Parametros, created empty, to the groups of ParamComponenteGeral, and
 * touches it after the inherited groups in shallowTouch.
 */
package com.fensaro.info.parametros;

public class ParamGP extends ParamComponenteGeral {

	private Parametros paramComuns;

	public ParamGP() {
		paramComuns = new Parametros();
	}

	/**
		 * @see com.fensaro.info.parametros.ParamComponenteGeral#getParamComuns()
		 */
	public Parametros getParamComuns() {
		return paramComuns;
	}

	/**
		 * @see com.fensaro.info.parametros.ParamComponenteGeral#setParamComuns(com.fensaro.info.parametros.Parametros)
		 */
	public void setParamComuns(Parametros novoParametros) {
		paramComuns = novoParametros;
	}

	public void shallowTouch() {

		// Base groups are touched before paramComuns; a null paramComuns is skipped.
		super.shallowTouch();

		if (paramComuns != null)
			paramComuns.touch();
	}
}
