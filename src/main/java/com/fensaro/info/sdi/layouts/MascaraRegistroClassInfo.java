/*
 * Declares MascaraRegistro's two persisted fields, the stored hash code at index 1 and the
 * listaOrdenada array at index 2, and builds empty instances through its ClassInfo constructor.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MascaraRegistroClassInfo extends ClassInfo {


	private static Field[] fields = {
		Field.createInt("ODITheHashCode"),
		Field.createClassArray("listaOrdenada","com.fensaro.info.sdi.layouts.CampoArquivo",1)
	};

	public IPersistent create() {
		return new MascaraRegistro(this);
	}

	public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException {
		return java.lang.Class.forName("com.fensaro.info.sdi.layouts.MascaraRegistro");
	}

	public Field[] getFields() { return fields; }
}
