/*
 * A parameter node: a string valor plus a nested Parametros of child parameters, so Parametro and
 * Parametros together form a tree that touch walks from any node downwards.
 */
package com.fensaro.info.parametros;

public class Parametro {

	private String valor;
	private Parametros parametros;

	/**
	 * Constructor for Parametro.
	 */
	public Parametro() {
		parametros = new Parametros();
	}

	/**
	 * Constructor for Parametro.
	 */
	public Parametro(Parametros pParametros) {
		parametros = pParametros;
	}

	/**
	 * Constructor for Parametro.
	 * 
	 * @param newValor
	 */
	public Parametro(String newValor) {
		valor = newValor;
		parametros = new Parametros();
	}

	/**
	 * Constructor for Parametro.
	 * 
	 * @param newValor
	 * @param pParametros
	 */
	public Parametro(String newValor, Parametros pParametros) {
		valor = newValor;
		parametros = pParametros;
	}

	public Parametros getPamametros() {
		return parametros;
	}

	public String getValor() {
		return valor;
	}

	public void setParametros(Parametros novoParametros) {
		parametros = novoParametros;
	}

	public void setValor(String novoValor) {
		valor = novoValor;
	}

	/**
	 * The result of getValor is discarded; the walk then recurses into the nested Parametros when
	 * it is present.
	 */
	public void touch() {

		getValor();
		if (parametros != null)
			parametros.touch();
	}
}
