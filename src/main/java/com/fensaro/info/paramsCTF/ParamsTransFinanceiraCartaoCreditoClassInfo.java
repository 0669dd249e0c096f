/*
 * Describes ParamsTransFinanceiraCartaoCredito to the persistence library: an int numParcelas and
 * a Data dataReferencia, its class loaded by name, and instances created from this ClassInfo.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransFinanceiraCartaoCreditoClassInfo
	extends ClassInfo {
	private static Field[] fields =
		{ Field.createInt("numParcelas"), Field.createClass("dataReferencia", "com.fensaro.info.datas.Data")};

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito");
	}
	public Field[] getFields() {
		return fields;
	}
	public IPersistent create() {
		return new ParamsTransFinanceiraCartaoCredito(this);
	}
}
