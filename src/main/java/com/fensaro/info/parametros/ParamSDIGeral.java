package com.fensaro.info.parametros;

import java.util.Enumeration;

/**
 * General parameters plus a DAL group keyed by id.
 */
public class ParamSDIGeral {

	private Parametros parametros;
	private ConjuntoParametros conjParamDAL;

	/**
	 * Constructor for ParamSDIGeral.
	 */
	public ParamSDIGeral() {
		parametros = new Parametros();
		conjParamDAL = new ConjuntoParametros();
	}

	public void clearParamDAL() {
		conjParamDAL.clear();
	}

	/**
	 * 
	 * @return Enumeration
	 */
	public Enumeration elementsParamDAL() {
		// The enumeration reflects the DAL group at call time; calling it after removeParamDAL
		// reflects the removal.
		return conjParamDAL.elements();
	}

	/**
	 * 
	 * @param pIdDal
	 * @return Parametros
	 */
	public Parametros getParamDAL(String pIdDal) {
		return (Parametros) conjParamDAL.get(pIdDal);
	}

	/**
	 * Returns the parametros.
	 * @return Parametros
	 */
	public Parametros getParametros() {
		return parametros;
	}

	/**
	 * 
	 * @param pIdDal
	 * @param pParametros
	 * @return Parametros
	 */
	public Parametros putParamDAL(String pIdDal, Parametros pParametros) {
		// The cast assumes the replaced value is a Parametros; the previous entry for the id is
		// returned, or null if the id is new.
		return (Parametros) conjParamDAL.put(pIdDal, pParametros);
	}

	/**
	 * 
	 * @param pIdDal
	 */
	public void removeParamDAL(String pIdDal) {
		// Unlike the other classes' remove methods, this one discards the removed entry.
		conjParamDAL.remove(pIdDal);
	}

	/**
	 * Sets the parametros.
	 * @param parametros The parametros to set
	 */
	public void setParametros(Parametros parametros) {
		this.parametros = parametros;
	}

	/**
	 * 
	 * @return int
	 */
	public int sizeParamDAL() {
		return conjParamDAL.size();
	}

}
