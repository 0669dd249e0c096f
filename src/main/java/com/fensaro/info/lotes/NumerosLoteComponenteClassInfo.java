/*
 * Lists the five persisted NumerosLoteComponente fields in the order of indices 1 to 5 used by its
 * initializeContents and flushContents; create builds an empty instance through the ClassInfo
 * constructor.
 */
package com.fensaro.info.lotes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class NumerosLoteComponenteClassInfo extends ClassInfo {

	private static Field[] fields = {
		Field.createClass("componente", "com.fensaro.info.tiposGerais.ChaveString"),
		Field.createInt("ULEHoje"),
		Field.createInt("ULEAmanha"),
		Field.createInt("ULAHoje"),
		Field.createInt("ULAAmanha")
	};


	public IPersistent create() {
		return new NumerosLoteComponente(this);
	}	

	public Class getClassDescriptor()
		throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.lotes.NumerosLoteComponente");
	}

	public Field[] getFields() {
		return fields;
	}	
}
