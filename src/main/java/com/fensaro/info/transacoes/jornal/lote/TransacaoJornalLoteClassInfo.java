/*
 * Describes TransacaoJornalLote to the persistence layer. create builds an empty instance through
 * the ClassInfo constructor, and the fields array gives the names, types and order that the index
 * numbers in initializeContents and flushContents refer to.
 */
package com.fensaro.info.transacoes.jornal.lote;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class
TransacaoJornalLoteClassInfo
extends ClassInfo
{
    public IPersistent create()
    {
        return new TransacaoJornalLote(this);
    }

    public Class
    getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.transacoes.jornal.lote.TransacaoJornalLote");
    }

	public Field[] getFields() {
			return fields;
	}

	/**
	 * Position in this array is the field index, starting at 1, and each array field is
	 * one-dimensional.
	 */
	private static Field[] fields = { Field.createInt("numeroLote"),
     Field.createClass("resumosCadastros", "com.fensaro.util.CSIVector"),
     Field.createClass("detalhesJornalLote", "com.fensaro.util.CSIVector"),
     Field.createBooleanArray("atributosBooleanos", 1),
     Field.createLongArray("atributosLong", 1),
     Field.createClassArray("atributosObject",
		  "java.lang.Object", 1) };
}
