/*
 * Describes TransLogFechamento to the persistence layer. create builds an empty instance, and the
 * fields array fixes statusFechamento at index 1 and chaveTransacao at index 2, the indexes its
 * contents methods use.
 */
package com.fensaro.info.transacoes.logFechamento;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class
TransLogFechamentoClassInfo
extends ClassInfo
{
    public IPersistent create()
    {
        return new TransLogFechamento(this);
    }

    public Class
    getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.logFechamento.TransLogFechamento");
    }

	public Field[] getFields() {
			return fields;
	}

	private static Field[] fields = { Field.createString("statusFechamento"),
     Field.createClass("chaveTransacao", "com.fensaro.info.transacoes.ChaveTransacao") };
}
