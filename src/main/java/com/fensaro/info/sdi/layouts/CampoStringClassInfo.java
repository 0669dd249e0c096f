/*
 * Describes CampoString to the ODI persistence layer with its one persisted field, valor. create
 * returns null because CampoString is abstract and cannot itself be instantiated.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoStringClassInfo extends ClassInfo {
	private static Field[] fields = new Field[] {
		Field.createString("valor")
	};

	public IPersistent create() {
		return null;
	}
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.sdi.layouts.CampoString");
    }
    public Field[] getFields() {
        return fields;
    }
}
