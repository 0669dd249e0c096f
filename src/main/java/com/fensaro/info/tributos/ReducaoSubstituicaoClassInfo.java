/*
 * Tells the com.odi object store how to persist ReducaoSubstituicao: a stored hash code plus three
 * CSIBigDecimal fields. create() builds an instance through the store constructor, and
 * getClassDescriptor() loads that class by name.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ReducaoSubstituicaoClassInfo extends com.odi.ClassInfo {

	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createClass("reducao", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("substFabricante", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("substFornecedor", "com.fensaro.util.CSIBigDecimal")
		};

public IPersistent create() {
	return new ReducaoSubstituicao(this);
}

public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.tributos.ReducaoSubstituicao");
}

public Field[] getFields() {
	return fields;
}
}
