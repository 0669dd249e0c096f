/*
 * Registers ConjuntoRestricoesFechamento's stored layout, the hash number at position 1 and the
 * collection at position 2, and supplies blank instances through create when the store loads one.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoRestricoesFechamentoClassInfo extends ClassInfo {
	
	private static Field[] fields = 
	{ 
		Field.createInt("ODITheHashCode"), 
		Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") 
	};

	public IPersistent create() 
	{
		return (IPersistent)new ConjuntoRestricoesFechamento(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.consultas.ConjuntoRestricoesFechamento");
	}

	public Field[] getFields() {
		return fields;
	}
}
