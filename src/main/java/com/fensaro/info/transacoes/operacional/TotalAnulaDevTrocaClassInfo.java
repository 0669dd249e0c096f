/*
 * Gives ObjectStore the schema of TotalAnulaDevTroca: create returns an empty instance through its
 * ClassInfo constructor, and the fields array fixes the order (hash code, valor, valorPercentual,
 * aliquotaUtilizada) that the content methods number from 1.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TotalAnulaDevTrocaClassInfo extends ClassInfo {

	private static Field[] fields = { Field.createInt("ODITheHashCode"), Field.createClass("valor", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("valorPercentual", "com.fensaro.util.CSIBigDecimal"), Field.createString("aliquotaUtilizada") };

	public IPersistent create() {
		return new TotalAnulaDevTroca(this);
	}

	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.TotalAnulaDevTroca");
	}

	public Field[] getFields() {
		return fields;
	}

}
