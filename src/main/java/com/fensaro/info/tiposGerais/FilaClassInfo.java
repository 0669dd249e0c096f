/*
 * Persistent layout of Fila for the com.odi store: create returns an empty Fila, and fields lists
 * the hash code then the list, matching Fila's field numbers 1 and 2.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FilaClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new Fila(this);
	}

	public Class getClassDescriptor()
	throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.tiposGerais.Fila");
	}

	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createClass("data", "com.fensaro.info.tiposGerais.ListaLigada")
	};

	public Field[] getFields()
	{
		return fields;
	}

}
