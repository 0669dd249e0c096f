/*
 * Keeps Parametro values under String keys in a CSIHashMap and passes most calls straight through
 * to it. touch walks every key and then every value, calling Parametro.touch, which descends into
 * that parameter's own nested Parametros, so one call visits the whole tree below this object.
 */
package com.fensaro.info.parametros;

import com.fensaro.util.CSIHashMap;

import java.util.Collection;
import java.util.Enumeration;

public class Parametros {

	private CSIHashMap parametros;

	/**
	 * Constructor for Parametros.
	 */
	public Parametros() {
		parametros = new CSIHashMap();
	}

	public void clear() {
		parametros.clear();
	}

	public boolean contains(Parametro pParametro) {
		return parametros.contains(pParametro);
	}

	public boolean containsKey(String key) {
		return parametros.containsKey(key);
	}

	public boolean containsValue(Parametro pParametro) {
		return parametros.containsValue(pParametro);
	}

	public Enumeration elements() {
		return (Enumeration) parametros.elements();
	}

	/**
	 * @param key
	 * @return
	 */
	public Object get(String key) {
		return parametros.get(key);
	}

	/**
	 * @return boolean
	 */
	public boolean isEmpty() {
		return parametros.isEmpty();
	}

	/**
	 * @return Enumeration
	 */
	public Enumeration keys() {
		return (Enumeration) parametros.keys();
	}

	/**
	 * @param key
	 * @param value
	 * @return Object
	 */
	public Object put(String key, Parametro value) {
		// Only String keys and Parametro values go in through this method, which the casts in
		// touch rely on.
		return parametros.put(key, value);
	}

	/**
	 * @param key
	 * @return Object
	 */
	public Object remove(String key) {
		return parametros.remove(key);
	}

	/**
	 * @return int
	 */
	public int size() {
		return parametros.size();
	}

	public void touch() {

		Enumeration enuKeys = (Enumeration) parametros.keys();
		Enumeration enuElements = (Enumeration) parametros.elements();

		// The null checks cover the map returning no enumeration; each key is read with toString
		// and hashCode and the results are discarded.
		if (enuKeys != null) {

			while (enuKeys.hasMoreElements()) {

				String atual = (String) enuKeys.nextElement();
				atual.toString();
				atual.hashCode();
			}
		}

		if (enuElements != null) {

			while (enuElements.hasMoreElements()) {

				// Recursion happens here: each Parametro reads its value and touches its own
				// nested Parametros.
				Parametro atual = (Parametro) enuElements.nextElement();
				atual.touch();
			}
		}

	}

	public Collection values() {
		return parametros.values();
	}
}
