/*
 * Persistence metadata for MicroLiberaLotesPendentesHoje: create rebuilds an instance through its
 * ClassInfo constructor, getClassDescriptor loads the class by full name, and getFields reports
 * its own persistent fields.
 */
package com.fensaro.info.processos.aberturaDia;

public final class MicroLiberaLotesPendentesHojeClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field fields[];
	static {
		fields = new com.odi.Field[0];
	}
public MicroLiberaLotesPendentesHojeClassInfo() {
	super();
}
/**
 * @see com.odi.ClassInfo#create()
 */
public com.odi.IPersistent create() {
	// The ClassInfo constructor is the one meant for restoring a stored object, not for creating a
	// new step.
	return new com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesHoje(this);
}
/**
 * @see com.odi.ClassInfo#getClassDescriptor()
 */
public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.processos.aberturaDia.MicroLiberaLotesPendentesHoje");
}
/**
 * @see com.odi.ClassInfo#getFields()
 */
public com.odi.Field[] getFields() {
	return fields;
}
}
