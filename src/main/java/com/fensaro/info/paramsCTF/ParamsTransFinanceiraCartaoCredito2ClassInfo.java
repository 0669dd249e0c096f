/*
 * Describes the six stored fields of ParamsTransFinanceiraCartaoCredito2 to the persistence
 * library, loads that class by name, and creates instances by passing this ClassInfo to their
 * constructor.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParamsTransFinanceiraCartaoCredito2ClassInfo
	extends ClassInfo {
	/**
	 * The one static array is shared and returned as it is by getFields.
	 */
	private static Field[] fields = {
		Field.createInt("wflags"),
		Field.createInt("tipoCartao"),
		Field.createString("numeroCartaoExterno"),
		Field.createString("cvv2"),
		Field.createClass("taxaEmbarque", "com.fensaro.util.CSIBigDecimal"),
		Field.createString("trilhaUm")};
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2");
	}
	public Field[] getFields() {
		return fields;
	}
	public IPersistent create() {
		return new ParamsTransFinanceiraCartaoCredito2(this);
	}
}
