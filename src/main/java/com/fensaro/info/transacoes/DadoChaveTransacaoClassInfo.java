/*
 * Describes to the ODI store the one persisted field of DadoChaveTransacao, a ChaveTransacao at
 * index 1, and builds empty DadoChaveTransacao instances.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoChaveTransacaoClassInfo extends ClassInfo
{
	
	private static Field[] fields = {
		Field.createClass("chaveTransacao", "com.fensaro.info.transacoes.ChaveTransacao"),
	};
	
	public IPersistent create() { return new DadoChaveTransacao(this); }
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.DadoChaveTransacao");
	}
	public Field[] getFields() { return fields; }
}
