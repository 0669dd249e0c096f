/*
 * Describes TransacaoComOperador to the ObjectStore layer: its one persistent field, chaveOperador
 * of type Chave, the class it maps to, and a factory for empty instances.
 */
package com.fensaro.info.transacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoComOperadorClassInfo extends ClassInfo
{
	/**
	 * Name and type must match the chaveOperador field that initializeContents and flushContents
	 * read and write.
	 */
	private static Field fields[] = 
	{
		Field.createClass("chaveOperador", "com.fensaro.info.tiposGerais.Chave"),
	};

	public final IPersistent create()
	{
		return new TransacaoComOperador(this);
	}
	public final Class getClassDescriptor()
		throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.transacoes.TransacaoComOperador");
	}
	public final Field[] getFields()
	{
		return fields;
	}
}
