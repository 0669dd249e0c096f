/*
 * Describes ParamsTransFinanceiraCartao2 to the ODI store: the field array gives the names and
 * types of its ten added persistent fields, create builds an instance through its ClassInfo
 * constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class ParamsTransFinanceiraCartao2ClassInfo extends ClassInfo {

	/**
	 * Order matters: positions here line up with indexes 1 to 10 in the class's initializeContents
	 * and flushContents, wflags first and trilhaUm last.
	 */
	private static Field[] fields = {
	
		Field.createInt("wflags"),
		Field.createInt("tipoCartao"),
		Field.createString("numeroCartaoExterno"),
		Field.createString("cvv2"),
		Field.createClass("taxaEmbarque", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("valorSaque", "com.fensaro.util.CSIBigDecimal"),
		Field.createClass("dataVencimento", "com.fensaro.info.datas.Data"),
		Field.createChar("planoPagamento"),
		Field.createInt("numParcelas"),
		Field.createString("trilhaUm")

	};

	@Override
	public IPersistent create() {
		return new ParamsTransFinanceiraCartao2(this);
	}

	@Override
	public Class getClassDescriptor() throws ClassNotFoundException {
		// Because the name is a literal, moving or renaming the class makes this throw
		// ClassNotFoundException until the string is updated.
		return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao2");
	}

	@Override
	public Field[] getFields() {
		return fields;
	}
}
