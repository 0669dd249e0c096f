package com.fensaro.info.parametros;

/**
 * Holds one parameter set. It is replaced through the one-argument getParametros overload, since
 * no setter exists.
 */
public class ParamSDI {

	private Parametros parametros;

	/**
	 * Constructor for ParamSDI.
	 */
	public ParamSDI() {
		parametros = new Parametros();
	}

	/**
	 * Returns the parametros.
	 * @return Parametros
	 */
	public Parametros getParametros() {
		return parametros;
	}

	/**
	 * Sets the parametros.
	 * @param parametros The parametros to set
	 */
	public void getParametros(Parametros parametros) {
		this.parametros = parametros;
	}

}
