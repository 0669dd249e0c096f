/*
 * Describes ParamsTransFinanceiraCartao to the ODI store, giving the names and types of its six
 * persistent fields from senha to algorLeituraSenhaPin. create builds an instance through its
 * ClassInfo constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.paramsCTF;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

final public class ParamsTransFinanceiraCartaoClassInfo extends ClassInfo {

	/**
	 * taxaServico is the only class-typed entry and is stored as a CSIBigDecimal; the others are
	 * two strings, a boolean and two ints.
	 */
	private static Field[] fields = {
	
		Field.createString("senha"),
		Field.createBoolean("precisaSenha"),
		Field.createInt("tamanhoSenha"),
		Field.createClass("taxaServico", "com.fensaro.util.CSIBigDecimal"),
		Field.createString("formaPagamento"),
		Field.createInt("algorLeituraSenhaPin")

	};

	@Override
	public IPersistent create() {
		return new ParamsTransFinanceiraCartao(this);
	}

	@Override
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartao");
	}

	@Override
	public Field[] getFields() {
		return fields;
	}
}
