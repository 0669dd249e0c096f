/*
 * Describes to the ODI store the five persisted fields of ChaveTransacao, by name and type, and
 * builds empty ChaveTransacao instances.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveTransacaoClassInfo extends ClassInfo
{
	
	/**
	 * ChaveTransacao reads and writes these by index 1 to 5, in this same order.
	 */
	private static Field[] fields = {
		Field.createClass("data", "com.fensaro.info.datas.Data"),
		Field.createInt("numero"),
		Field.createString("codigoLoja"),
		Field.createString("codigoPDV"),
		Field.createLong("seqTx"),
	};
	
	public IPersistent create() { return new ChaveTransacao(this); }
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.ChaveTransacao");
	}
	public Field[] getFields() { return fields; }
}
