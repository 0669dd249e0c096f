package com.fensaro.info.estruturaEmpresa;

import com.fensaro.info.parametros.ParamGP;

/**
 * Grupo da unidade de processamento: Central
 * (UP = Central)
 */
public class GP{
	/**
	 * Parametros do grupo de processos da UP central
	 */
	private ParamGP paramGP = new ParamGP();


	/**
	 * @return
	 */
	public ParamGP getParamGP() {
		// The field starts as a fresh ParamGP, so this returns non-null unless setParamGP was
		// given null.
		return paramGP;
	}

	/**
	 * @param paramGP
	 */
	public void setParamGP(ParamGP paramGP) {
		this.paramGP = paramGP;
	}

}
