/*
 * Bean pairing a ParamSP, created with each instance and replaceable through setParamSP, with a
 * ParamSpGeral that stays null until setParamSPGeral is called.
 */
package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.parametros.ParamSP;
import com.fensaro.info.parametros.ParamSpGeral;

public class SP {

	public SP() {
	}

	/**
	 * @return Returns the paramSP.
	 */
	public ParamSP getParamSP() {
		return paramSP;
	}

	private ParamSP paramSP = new ParamSP();

	private ParamSpGeral paramSpGeral;

	public ParamSpGeral getParamSPGeral() {
		return paramSpGeral;
	}

	/**
	 * @param param
	 *            The paramSP to set.
	 */
	public void setParamSP(ParamSP param) {
		paramSP = param;
	}

	public void setParamSPGeral(ParamSpGeral param) {
		paramSpGeral = param;
	}

}
