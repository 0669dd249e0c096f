/*
 * Store descriptor for DadosTransacaoAlteracaoDevolucao. create builds an empty instance through
 * its ClassInfo constructor, and the empty fields array adds no persistent fields of this class.
 */
package com.fensaro.info.transacoes.devolucao;

import com.odi.ClassInfo;
import com.odi.Field;

public final class DadosTransacaoAlteracaoDevolucaoClassInfo extends ClassInfo
{
	private static Field[] fields;

	public com.odi.IPersistent create()
	{
		return new DadosTransacaoAlteracaoDevolucao(this);
	}
	
	public java.lang.Class getClassDescriptor()
			throws java.lang.ClassNotFoundException
	{
		return java.lang.Class.forName(
				"com.fensaro.info.transacoes.devolucao.DadosTransacaoAlteracaoDevolucao");
	}
	
	public Field[] getFields()
	{
		return fields;
	}
	
	static
	{
		fields = new Field[0];
		
	}// static
	
}
