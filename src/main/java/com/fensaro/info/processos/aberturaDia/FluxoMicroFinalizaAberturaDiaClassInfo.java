/*
 * Describes FluxoMicroFinalizaAberturaDia to the persistence layer: create builds an instance
 * through its ClassInfo constructor, getClassDescriptor loads the class by name, and getFields
 * reports the persistent fields declared here.
 */
package com.fensaro.info.processos.aberturaDia;

public final class FluxoMicroFinalizaAberturaDiaClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field fields[];
	static {
		// Zero-length array, because this class adds no persistent fields of its own; every
		// getFields call returns this same shared array.
		fields = new com.odi.Field[0];
	}
public FluxoMicroFinalizaAberturaDiaClassInfo() {
	super();
}
/**
 * @see com.odi.ClassInfo#create()
 */
public com.odi.IPersistent create() {
	return new com.fensaro.info.processos.aberturaDia.FluxoMicroFinalizaAberturaDia(this);
}
/**
 * @see com.odi.ClassInfo#getClassDescriptor()
 */
public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.processos.aberturaDia.FluxoMicroFinalizaAberturaDia");
}
/**
 * @see com.odi.ClassInfo#getFields()
 */
public com.odi.Field[] getFields() {
	return fields;
}
}
