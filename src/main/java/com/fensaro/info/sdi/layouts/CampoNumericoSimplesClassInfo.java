/*
 * Describes CampoNumericoSimples to the ODI persistence layer. create builds an instance through
 * its ClassInfo constructor, and the field list names the three persisted sign fields, whose order
 * gives slots 1 to 3 used by initializeContents and flushContents.
 */
package com.fensaro.info.sdi.layouts;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampoNumericoSimplesClassInfo extends ClassInfo {
	private static Field[] fields = new Field[] {
		Field.createString("caractereSinalMais"),
		Field.createString("caractereSinalMenos"),
		Field.createBoolean("sinalInicioCampo")
	};

	public IPersistent create() {
		return new CampoNumericoSimples(this);
	}
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.sdi.layouts.CampoNumericoSimples");
    }
    public Field[] getFields() {
        return fields;
    }
}
