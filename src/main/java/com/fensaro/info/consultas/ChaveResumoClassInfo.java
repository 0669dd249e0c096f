/*
 * Describes ChaveResumo's stored layout to the ODI store: the four fields tipo, vigencia, loja and
 * resto, in the positions ChaveResumo reads and writes. create builds blank instances through the
 * ClassInfo constructor.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveResumoClassInfo extends ClassInfo {
 
	private static Field[] fields = {
		Field.createInt	("tipo")
	   	,Field.createClass("vigencia", "com.fensaro.info.consultas.Vigencia")
	   	,Field.createString("loja")
	   	,Field.createString("resto")
	};

	public IPersistent create() {
		return (IPersistent)new ChaveResumo(this);
	}
	
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.consultas.ChaveResumo");
	}

	public Field[] getFields() {
		return fields;
	}
    
}
