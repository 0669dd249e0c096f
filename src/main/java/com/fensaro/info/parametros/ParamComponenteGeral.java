/*
 * Base for component parameter holders: it owns two ConjuntoParametros, one keyed by peripheral id
 * and one by DAL id, plus one general Parametros, and leaves the common Parametros to subclasses
 * through the abstract getter and setter. Most methods pass straight through to one of the two
 * sets, casting returned values to Parametros. shallowTouch visits the three owned containers, and
 * each subclass calls it before touching its own common set.
 */
package com.fensaro.info.parametros;

import java.util.Collection;

public abstract class ParamComponenteGeral {

	private ConjuntoParametros conjParamPerifericos;
	private Parametros paramComponenteGeral;
	private ConjuntoParametros conjParamDAL;

	/**
	 * All three containers start empty, so callers can put into them without setting them first.
	 */
	public ParamComponenteGeral() {
		conjParamPerifericos = new ConjuntoParametros();
		paramComponenteGeral = new Parametros();
		conjParamDAL = new ConjuntoParametros();
	}

	public void clearParamDAL() {
		conjParamDAL.clear();
	}

	public void clearPerifericos() {
		conjParamPerifericos.clear();
	}

	public boolean containsKeyParamDAL(String pIdGrupo) {
		return conjParamDAL.containsKey(pIdGrupo);
	}

	public boolean containsKeyPeriferico(String pIdGrupo) {
		return conjParamPerifericos.containsKey(pIdGrupo);
	}

	public boolean containsPeriferico(Parametros pValue) {
		return conjParamPerifericos.contains(pValue);
	}

	public boolean containsValueParamDAL(Parametros pValue) {
		return conjParamDAL.containsValue(pValue);
	}

	public boolean containsValuePeriferico(Parametros pValue) {
		return conjParamPerifericos.containsValue(pValue);
	}

	/**
	 * Returns the field itself, so changes made through it are seen by putParamDAL, getParamDAL
	 * and the other DAL methods here.
	 */
	public ConjuntoParametros getConjParamDAL() {
		return conjParamDAL;
	}

	public ConjuntoParametros getConjParamPerifericos() {
		return conjParamPerifericos;
	}

	public Parametros getParamComponenteGeral() {
		return paramComponenteGeral;
	}

	abstract public Parametros getParamComuns();

	/**
	 * The cast assumes the stored value is a Parametros; putParamDAL only stores that type.
	 */
	public Parametros getParamDAL(String pIdDal) {
		return (Parametros) conjParamDAL.get(pIdDal);
	}

	public Parametros getPeriferico(String pIdPeriferico) {
		return (Parametros) conjParamPerifericos.get(pIdPeriferico);
	}

	public boolean isEmptyParamDAL() {
		return conjParamDAL.isEmpty();
	}

	public boolean isEmptyPerifericos() {
		return conjParamPerifericos.isEmpty();
	}

	/**
	 * Returns what the set held under pIdDal before this call, as ConjuntoParametros.put reports
	 * it, cast to Parametros.
	 */
	public Parametros putParamDAL(String pIdDal, Parametros pParametros) {
		return (Parametros) conjParamDAL.put(pIdDal, pParametros);
	}

	public Parametros putPeriferico(
		String pIdPeriferico,
		Parametros pPeriferico) {
		return (Parametros) conjParamPerifericos.put(
			pIdPeriferico,
			pPeriferico);
	}

	public Parametros removePeriferico(String pIdPeriferico) {
		return (Parametros) conjParamPerifericos.remove(pIdPeriferico);
	}

	/**
	 * Accepts null; shallowTouch then skips this set, but the clear, contains, get, put and size
	 * methods dereference it and need a non-null set.
	 */
	public void setConjParamDAL(ConjuntoParametros pConjParamDAL) {
		conjParamDAL = pConjParamDAL;
	}

	public void setConjParamPerifericos(ConjuntoParametros pConjParamPerifericos) {
		conjParamPerifericos = pConjParamPerifericos;
	}

	public void setParamComponenteGeral(Parametros pParamComponenteGeral) {
		paramComponenteGeral = pParamComponenteGeral;
	}

	abstract public void setParamComuns(Parametros pParamComuns);

	public void shallowTouch() {

		if (conjParamPerifericos != null)
			conjParamPerifericos.touch();

		if (paramComponenteGeral != null)
			paramComponenteGeral.touch();

		if (conjParamDAL != null)
			conjParamDAL.touch();
	}

	public int sizePerifericos() {
		return conjParamPerifericos.size();
	}

	public Collection valuesPerifericos() {
		return conjParamPerifericos.values();
	}
}
