/*
 * Persistence metadata for MicroLiberaLotesPendentesAmanha: create rebuilds an instance through
 * its ClassInfo constructor, getClassDescriptor loads the class by full name, and getFields
 * reports its own persistent fields.
 */
package com.fensaro.info.processos.aberturaDia;

public final class MicroLiberaLotesPendentesAmanhaClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field fields[];
	static {
		// Empty, since the class declares no persistent fields beyond those it inherits.
		fields = new com.odi.Field[0];
	}
public MicroLiberaLotesPendentesAmanhaClassInfo() {
	super();
}
/**
 * @see com.odi.ClassInfo#create()
 */
public com.odi.IPersistent create() {
	return new com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesAmanha(this);
}
/**
 * @see com.odi.ClassInfo#getClassDescriptor()
 */
public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesAmanha");
}
/**
 * @see com.odi.ClassInfo#getFields()
 */
public com.odi.Field[] getFields() {
	return fields;
}
}
