/*
 * Persistence metadata for the abstract MicroGenericaDeAcesso: getClassDescriptor loads it by full
 * name and getFields reports no fields of its own.
 */
package com.fensaro.info.processos.aberturaDia;

public final class MicroGenericaDeAcessoClassInfo extends com.odi.ClassInfo {
	private static com.odi.Field fields[];
	static {
		fields = new com.odi.Field[0];
	}
public MicroGenericaDeAcessoClassInfo() {
	super();
}
/**
 * @see com.odi.ClassInfo#create()
 */
public com.odi.IPersistent create() {
	// MicroGenericaDeAcesso is abstract and cannot be instantiated, so this factory returns null
	// instead of an instance.
	return null;
}
/**
 * @see com.odi.ClassInfo#getClassDescriptor()
 */
public Class getClassDescriptor() throws ClassNotFoundException {
	return Class.forName("com.fensaro.info.processos.aberturaDia.MicroGenericaDeAcesso");
}
/**
 * @see com.odi.ClassInfo#getFields()
 */
public com.odi.Field[] getFields() {
	return fields;
}
}
