/*
 * Describes ColecaoConstante's stored fields to the ODI persistence layer and creates blank
 * instances for that layer to fill in.
 */
package com.fensaro.info.tiposGerais;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ColecaoConstanteClassInfo extends ClassInfo {
	/**
	 * Order matters: initializeContents and flushContents in ColecaoConstante read and write these
	 * entries as indices 1 and 2.
	 */
	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createInterface("elementos", "com.fensaro.info.tiposGerais.Conjunto"),
	};
	public IPersistent create() {
		return new ColecaoConstante(this);
	}
	public Class getClassDescriptor() throws ClassNotFoundException {
		return Class.forName("com.fensaro.info.tiposGerais.ColecaoConstante");
	}
	public Field[] getFields() {
		return fields;
	}
}
