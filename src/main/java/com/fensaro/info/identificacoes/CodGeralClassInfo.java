package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Class Description for CodGeral.
 */

public final class CodGeralClassInfo extends ClassInfo {

	/**
	 * The Fields of com.fensaro.info.identificacoes.CodGeral.
	 */
	private static Field[] fields = {};

	/**
	 * Create an object of type com.fensaro.info.identificacoes.CodGeral.
	 *
	 */
	public IPersistent create() {
		// Builds an empty instance through the ClassInfo constructor; its contents are loaded
		// afterwards.
		return new CodGeral(this);
	}

	/**
	 * Return the Java class descriptor of com.fensaro.info.identificacoes.CodGeral.
	 */
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.identificacoes.CodGeral");
	}

	/**
	 * Return all the fields of com.fensaro.info.identificacoes.CodGeral.
	 *
	 */
	public Field[] getFields() {
		return fields;
	}
}
