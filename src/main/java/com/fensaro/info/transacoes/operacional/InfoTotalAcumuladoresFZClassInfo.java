/*
 * Describes InfoTotalAcumuladoresFZ to ObjectStore: create builds an empty instance through its
 * ClassInfo constructor, and getFields lists the persisted fields in the order that
 * initializeContents and flushContents number from 1.
 */
package com.fensaro.info.transacoes.operacional;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InfoTotalAcumuladoresFZClassInfo extends ClassInfo {

	private static Field[] fields = { Field.createInt("ODITheHashCode"), Field.createString("chave"),
			Field.createClass("valor", "com.fensaro.util.CSIBigDecimal"), Field.createInt("quantidade"), Field.createString("descricao") };

	public IPersistent create() {
		return new InfoTotalAcumuladoresFZ(this);
	}

	public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.operacional.InfoTotalAcumuladoresFZ");
	}

	public Field[] getFields() {
		return fields;
	}

}
