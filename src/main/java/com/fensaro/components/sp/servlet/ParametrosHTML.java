/*
 * Keeps request parameters in a Hashtable from name to String array, so they can be read the way a
 * servlet request's are and also added to later. The request constructor stores each name with the
 * value array the request gives for it. The incluiParametro overloads then add or replace entries,
 * and all three getters read that same table.
 */
package com.fensaro.components.sp.servlet;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

public class ParametrosHTML {

	/**
	 * Each entry maps a parameter name to its array of values. The second incluiParametro overload
	 * always stores a one-element array.
	 */
	Hashtable parametros = new Hashtable();

	public ParametrosHTML() {

	}

	public ParametrosHTML(HttpServletRequest request) {
		inicializa(request);

	}

	/**
	 * Returns only the first value. Returns null when the name is absent or its array is empty.
	 */
	public String getParameter(String nomeParametro) {
		String[] values = (String[]) parametros.get(nomeParametro);
		if (values != null && values.length > 0) {
			return values[0];
		} else {
			return null;
		}
	}

	public Enumeration getParameterNames() {
		return parametros.keys();
	}

	public String[] getParameterValues(String nomeParametro) {
		return (String[]) parametros.get(nomeParametro);
	}

	/**
	 * A null name stores nothing and returns false. Otherwise a non-empty array replaces any
	 * earlier entry under that name.
	 */
	public boolean incluiParametro(String nomeParametro, String[] valores) {
		boolean resultadoOperacao = true;
		if (nomeParametro != null) {
			if (valores != null && valores.length > 0) {
				parametros.put(nomeParametro, valores);
			} else {
				parametros.put(nomeParametro, null);
			}
		} else {
			resultadoOperacao = false;
		}
		return resultadoOperacao;
	}

	/**
	 * Wraps a non-null value in a one-element array, so getParameter and getParameterValues read
	 * it the same way as values taken from the request.
	 */
	public boolean incluiParametro(String nomeParametro, String valor) {
		boolean resultadoOperacao = true;
		if (nomeParametro != null) {
			if (valor != null) {
				String[] values = new String[1];
				values[0] = valor;
				parametros.put(nomeParametro, values);
			} else {
				parametros.put(nomeParametro, null);
			}
		} else {
			resultadoOperacao = false;
		}
		return resultadoOperacao;
	}

	private void inicializa(HttpServletRequest request) {
		Enumeration parameterNames = request.getParameterNames();
		while (parameterNames.hasMoreElements()) {
			String nomeParam = (String) parameterNames.nextElement();
			String[] values = request.getParameterValues(nomeParam);
			parametros.put(nomeParam, values);
		}
	}
}
