/*
 * Describes DadoParamsTransConvenioParcelado to the com.odi layer through two typed fields, a
 * create method that binds new instances to this descriptor, and a class lookup by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoParamsTransConvenioParceladoClassInfo extends ClassInfo {
	/**
	 * numParcelas is position 1 and valorEntrada is position 2. These are the positions the class
	 * reads and writes.
	 */
	private static Field[] fields = {
		Field.createClass("numParcelas", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("valorEntrada", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	};

	public IPersistent create() { return new DadoParamsTransConvenioParcelado(this); }

	public Class getClassDescriptor() throws ClassNotFoundException { return Class.forName("com.fensaro.info.paramsCTF.DadoParamsTransConvenioParcelado"); }

	public Field[] getFields() { return fields; }
}
