/*
 * Lists the nine persisted InfoLote fields; their order gives the indices 1 to 9 used by
 * InfoLote.initializeContents and flushContents, so entries must not be reordered on their own.
 * create builds an empty InfoLote through its ClassInfo constructor.
 */
package com.fensaro.info.lotes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class InfoLoteClassInfo extends ClassInfo {

	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createClass("data", "com.fensaro.info.datas.Data"),
		Field.createClass("arquivo", "com.fensaro.services.files.Arquivo"),
		Field.createString("idLote"),
		Field.createInt("numLote"),
		Field.createClass("servico", "com.fensaro.services.communication.Servico"),
		Field.createString("login"),
		Field.createString("senha"),
		Field.createInt("banco")
	};


	public IPersistent create() {
		return new InfoLote(this);
	}	

	public Class getClassDescriptor()
		throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.lotes.InfoLote");
	}

	public Field[] getFields() {
		return fields;
	}	
}
