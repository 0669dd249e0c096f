/*
 * Tells the com.odi store how to persist RegiaoFiscalTransacao: its one stored field is the locais
 * member set, and create() makes an instance through the store constructor.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RegiaoFiscalTransacaoClassInfo extends com.odi.ClassInfo {

	private static Field[] fields = {
		Field.createClass("locais", "com.fensaro.info.tributos.ConjuntoLocalFiscalTransacao")
		};

public IPersistent create() {
	return new RegiaoFiscalTransacao(this);
}

public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.tributos.RegiaoFiscalTransacao");
}

public Field[] getFields() {
	return fields;
}
}
