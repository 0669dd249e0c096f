package com.fensaro.info.identificacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * Class Description for CPF.
 */

public final class CPFClassInfo extends ClassInfo {

	/**
	 * The Fields of com.fensaro.info.identificacoes.CPF.
	 */
	private static Field[] fields = { Field.createString("estadoEmissor") };

	/**
	 * Create an object of type com.fensaro.info.identificacoes.CPF.
	 *
	 */
	public IPersistent create() {
		// Builds an empty instance through the ClassInfo constructor; its contents are loaded
		// afterwards.
		return new CPF(this);
	}

	/**
	 * Return the Java class descriptor of com.fensaro.info.identificacoes.CPF.
	 */
	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.identificacoes.CPF");
	}

	/**
	 * Return all the fields of com.fensaro.info.identificacoes.CPF.
	 *
	 */
	public Field[] getFields() {
		return fields;
	}
}
