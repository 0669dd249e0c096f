/*
 * Describes CampoNumericoCompactado to the ODI persistence layer. create builds an instance
 * through its ClassInfo constructor, and the empty field list means the class stores no fields
 * beyond its parents'.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoNumericoCompactadoClassInfo extends ClassInfo {
	private static Field[] fields = new Field[] {};

	public IPersistent create() {
		return new CampoNumericoCompactado(this);
	}
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.sdi.layouts.CampoNumericoCompactado");
    }
    public Field[] getFields() {
        return fields;
    }
}
