/*
 * Bundles one Parametros of common parameters with the peripheral, general and DAL groups
 * inherited from ParamComponenteGeral, and extends shallowTouch to reach it.
 */
package com.fensaro.info.parametros;

public class ParamAV extends ParamComponenteGeral {

	private Parametros paramComuns;

	public ParamAV() {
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

	/**
	 * Touches the inherited groups first, then paramComuns; a null paramComuns set through
	 * setParamComuns is skipped.
	 */
	public void shallowTouch() {

		super.shallowTouch();

		if (paramComuns != null)
			paramComuns.touch();
	}
}
