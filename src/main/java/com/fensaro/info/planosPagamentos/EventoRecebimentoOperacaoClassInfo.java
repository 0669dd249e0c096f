/*
 * Lists EventoRecebimentoOperacao's persistent fields for the com.odi runtime: the stored hash
 * code as field 1 and the operation key as field 2. create builds an empty instance.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for EventoRecebimentoOperacao
 */

final public class EventoRecebimentoOperacaoClassInfo extends ClassInfo
{
	private static Field[] fields = {Field.createInt("ODITheHashCode"), Field.createClass("operacao", "com.fensaro.info.tiposGerais.ChaveString")};

	public IPersistent create()
	{
		return new EventoRecebimentoOperacao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return java.lang.Class.forName("com.fensaro.info.planosPagamentos.EventoRecebimentoOperacao");
	}

	public Field[] getFields()
	{
		return fields;
	}
}
