/*
 * Groups four separate Parametros (paramInternacionalizacao, paramLote, paramComunicacao and
 * parametros) with one ConjuntoParametros of DAL parameter sets keyed by DAL id. All five start
 * empty in the constructor and the getters return the fields themselves, so callers edit them in
 * place. The DAL methods delegate to the set and cast stored values back to Parametros.
 */
package com.fensaro.info.parametros;

import java.util.Enumeration;

public class ParamSpGeral {

	private Parametros paramInternacionalizacao;
	private Parametros paramLote;
	private Parametros paramComunicacao;
	private Parametros parametros;
	private ConjuntoParametros conjParamDAL;

	public ParamSpGeral() {
		paramInternacionalizacao = new Parametros();
		paramLote = new Parametros();
		paramComunicacao = new Parametros();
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
		// Enumerates the stored Parametros values as ConjuntoParametros.elements supplies them, in
		// whatever order the set gives.
		return conjParamDAL.elements();
	}

	public Parametros getParamComunicacao() {
		return paramComunicacao;
	}

	/**
	 * 
	 * @param pIdDal
	 * @return Parametros
	 */
	public Parametros getParamDAL(String pIdDal) {
		return (Parametros) conjParamDAL.get(pIdDal);
	}

	public Parametros getParametros() {
		return parametros;
	}

	public Parametros getParamInternacionalizacao() {
		return paramInternacionalizacao;
	}

	public Parametros getParamLote() {
		return paramLote;
	}

	/**
	 * 
	 * @param pIdDal
	 * @param pParametros
	 * @return Parametros
	 */
	public Parametros putParamDAL(String pIdDal, Parametros pParametros) {
		return (Parametros) conjParamDAL.put(pIdDal, pParametros);
	}

	/**
	 * 
	 * @param pIdDal
	 * @return Parametros
	 */
	public Parametros removeParamDAL(String pIdDal) {
		// Returns the removed entry cast to Parametros, as ConjuntoParametros.remove reports it.
		return (Parametros) conjParamDAL.remove(pIdDal);
	}

	/**
	 * @param pParamComunicacao
	 */
	public void setParamComunicacao(Parametros pParamComunicacao) {
		paramComunicacao = pParamComunicacao;
	}

	/**
	 * @param pParametros
	 */
	public void setParametros(Parametros pParametros) {
		// The setters store the reference given, null included; conjParamDAL has no setter and
		// always stays the set created in the constructor.
		parametros = pParametros;
	}

	/**
	 * @param pParamInternacionalizacao
	 */
	public void setParamInternacionalizacao(Parametros pParamInternacionalizacao) {
		paramInternacionalizacao = pParamInternacionalizacao;
	}

	/**
	 * @param pParamLote
	 */
	public void setParamLote(Parametros pParamLote) {
		paramLote = pParamLote;
	}

	/**
	 * 
	 * @return int
	 */
	public int sizeParamDAL() {
		return conjParamDAL.size();
	}
}
