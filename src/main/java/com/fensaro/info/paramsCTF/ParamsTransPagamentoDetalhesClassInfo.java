/*
 * Describes ParamsTransPagamentoDetalhes to the com.odi layer: create builds an instance through
 * its ClassInfo constructor, and getFields reports the two persisted fields, diferenca and
 * detalhes, in this order.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * @undocumented
 */
public final class ParamsTransPagamentoDetalhesClassInfo extends ClassInfo {

	public IPersistent create() {
		return new ParamsTransPagamentoDetalhes(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.ParamsTransPagamentoDetalhes");
	}

	public Field[] getFields() {
		return fields;
	}

	private static Field[] fields = {
			Field.createClass("diferenca", "com.fensaro.util.CSIBigDecimal"),
			Field.createStringArray("detalhes", 1), };
}
