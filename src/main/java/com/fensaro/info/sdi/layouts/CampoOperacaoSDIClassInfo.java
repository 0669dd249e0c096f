/*
 * Describes CampoOperacaoSDI to the ODI persistence layer. create builds an instance through its
 * ClassInfo constructor, and the single declared field stores operacoes as a CSIVector class
 * field.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoOperacaoSDIClassInfo extends ClassInfo {
	private static Field[] fields = new Field[] {
		Field.createClass("operacoes", "com.fensaro.util.CSIVector")
	};

	public IPersistent create() {
		return new CampoOperacaoSDI(this);
	}
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.sdi.layouts.CampoOperacaoSDI");
    }
    public Field[] getFields() {
        return fields;
    }
}
