/*
 * Persistence metadata for FluxoZeraUlg: create builds it through the ClassInfo constructor,
 * getClassDescriptor loads it by full name, and getFields reports its persistent fields.
 */
package com.fensaro.info.processos.aberturaDia;

public final class FluxoZeraUlgClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field fields[];
	static {
		fields = new com.odi.Field[0];
	}
public FluxoZeraUlgClassInfo() {
	super();
}
/**
 * @see com.odi.ClassInfo#create()
 */
public com.odi.IPersistent create() {
	return new com.fensaro.info.processos.aberturaDia.FluxoZeraUlg(this);
}
/**
 * @see com.odi.ClassInfo#getClassDescriptor()
 */
public Class getClassDescriptor() throws ClassNotFoundException {
	// Class.forName throws ClassNotFoundException when the name is not on the classpath, and the
	// method passes it on.
	return Class.forName("com.fensaro.info.processos.aberturaDia.FluxoZeraUlg");
}
/**
 * @see com.odi.ClassInfo#getFields()
 */
public com.odi.Field[] getFields() {
	return fields;
}
}
