/*
 * Describes DadosFiguraFiscal to the com.odi store: the ordered names and types of its three
 * persisted fields, a factory that builds a bare instance through the ClassInfo constructor, and
 * the class it stands for.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosFiguraFiscalClassInfo extends ClassInfo {

	private static Field[] fields = {
			Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("localFiscal", "com.fensaro.info.tiposGerais.DadoString"),
			Field.createClass("situacaoTributaria", "com.fensaro.info.tiposGerais.DadoString") };

	public IPersistent create() {
		return new DadosFiguraFiscal(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.tributos.DadosFiguraFiscal");
	}

	public Field[] getFields() {
		return fields;
	}
}
