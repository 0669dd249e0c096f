/*
 * Adds a common Parametros to the peripheral, general and DAL groups of ParamComponenteGeral;
 * getParamComuns returns the field itself, so edits through it change this object.
 */
package com.fensaro.info.parametros;

public class ParamPDV extends ParamComponenteGeral {

	private Parametros paramComuns;

	/**
	 * Constructor for ParamPDV.
	 */
	public ParamPDV() {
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
	 * Inherited containers first, then paramComuns if it is not null.
	 */
	public void shallowTouch() {

		super.shallowTouch();

		if (paramComuns != null)
			paramComuns.touch();
	}
}
