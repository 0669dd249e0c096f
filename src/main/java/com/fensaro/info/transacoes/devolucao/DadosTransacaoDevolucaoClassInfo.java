/*
 * Store descriptor for DadosTransacaoDevolucao. create returns an empty instance through the
 * ClassInfo constructor and getClassDescriptor loads the class by name. The one-entry fields array
 * names devolucao, which initializeContents reads at index 1.
 */
package com.fensaro.info.transacoes.devolucao;

import com.odi.ClassInfo;
import com.odi.Field;

public final class DadosTransacaoDevolucaoClassInfo extends ClassInfo
{
	private static Field[] fields;

	public com.odi.IPersistent create()
	{
		return new DadosTransacaoDevolucao(this);
	}
	
	public java.lang.Class getClassDescriptor()
			throws java.lang.ClassNotFoundException
	{
		return java.lang.Class.forName(
				"com.fensaro.info.transacoes.devolucao.DadosTransacaoDevolucao");
	}
	
	public Field[] getFields()
	{
		return fields;
	}
	
	static
	{
		fields = new Field[1];
		fields[0] = Field.createClass("devolucao",
				"com.fensaro.info.devolucaoMercadorias.DadosDevolucaoMercadorias");
		
	}// static
	
}
