/*
 * Describes TransacaoParaSistemaExterno to the com.odi store. create builds an empty instance
 * through its ClassInfo constructor and getClassDescriptor loads the class by name. getFields
 * returns the two persistent fields, key then string, in the order initializeContents reads them
 * by index.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.odi.ClassInfo;
import com.odi.Field;

public final class TransacaoParaSistemaExternoClassInfo extends ClassInfo
{
	private static Field[] fields;

	public com.odi.IPersistent create()
	{
		return new TransacaoParaSistemaExterno(this);
	}
	
	public java.lang.Class getClassDescriptor()
			throws java.lang.ClassNotFoundException
	{
		return java.lang.Class.forName(
				"com.fensaro.info.transacoes.comunicacao.TransacaoParaSistemaExterno");
	}
	
	public Field[] getFields()
	{
		return fields;
	}
	
	static
	{
		fields = new Field[2];
		fields[0] = Field.createClass("chaveTransacaoOriginal",
				"com.fensaro.info.transacoes.ChaveTransacao");
		fields[1] = Field.createString("transacaoSistemaExterno");
		
	}// static
	
}
