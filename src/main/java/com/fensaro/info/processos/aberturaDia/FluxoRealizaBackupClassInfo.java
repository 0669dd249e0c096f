/*
 * Persistence metadata for FluxoRealizaBackup: create hands this object to the class's ClassInfo
 * constructor, getClassDescriptor resolves the class by its full name, and getFields lists its own
 * persistent fields.
 */
package com.fensaro.info.processos.aberturaDia;

public final class FluxoRealizaBackupClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field fields[];
	static {
		fields = new com.odi.Field[0];
	}
public FluxoRealizaBackupClassInfo() {
	super();
}
/**
 * @see com.odi.ClassInfo#create()
 */
public com.odi.IPersistent create() {
	// Passing this metadata selects the constructor meant for rebuilding a stored object, not the
	// normal ones.
	return new com.fensaro.info.processos.aberturaDia.FluxoRealizaBackup(this);
}
/**
 * @see com.odi.ClassInfo#getClassDescriptor()
 */
public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.processos.aberturaDia.FluxoRealizaBackup");
}
/**
 * @see com.odi.ClassInfo#getFields()
 */
public com.odi.Field[] getFields() {
	return fields;
}
}
