/*
 * Describes TransacaoCancelamentoTEF to ObjectStore: how to create an instance and which two
 * persistent fields it adds.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoCancelamentoTEFClassInfo extends ClassInfo {
	/**
	 * The order of this array fixes field numbers 1 and 2 used by the persistence hooks.
	 */
	private static Field[] fields = {
			Field.createClass("parametrosCancelamento","com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico"),
			Field.createClass("retornoCTF","com.fensaro.info.paramsCTF.RespostaCTF")};

	public IPersistent create() {
		return new TransacaoCancelamentoTEF(this);
	}

	/* (non-Javadoc)
	 * @see com.odi.ClassInfo#getClassDescriptor()
	 */
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF");
	}

	/* (non-Javadoc)
	 * @see com.odi.ClassInfo#getFields()
	 */
	public Field[] getFields() {
		return fields;
	}

}
