/*
 * Describes the persistent layout of ParametrosAcatamentoCheques to the ObjectStore runtime:
 * create builds an empty instance through its ClassInfo constructor, getClassDescriptor loads the
 * class by name, and getFields returns eight fields.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ParametrosAcatamentoChequesClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new ParametrosAcatamentoCheques(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.recebimentos.ParametrosAcatamentoCheques");
	}

	public Field[] getFields()
	{
		return fields;
	}

	/**
	 * Position i here is field index i+1 in initializeContents and flushContents, starting with
	 * the hash code at index 1.
	 */
	private static Field[] fields =
	{
			Field.createInt("ODITheHashCode"),
			Field.createClass("valorMinimoAcataAprovacaoHistoricoCheques", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("valorMinimoAcataAprovacaoListaRestritivaCheques", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("valorMinimoAcataAprovacaoCTF", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("valorMinimoAcataAprovacaoListaRestritivaCartao", "com.fensaro.util.CSIBigDecimal"),
			Field.createClass("limiteValorAcumuladoCheques", "com.fensaro.util.CSIBigDecimal"),
			Field.createInt("limiteNumeroChequesEmitidos"),
			Field.createInt("limiteChequesRegistrados"),
	};
}
