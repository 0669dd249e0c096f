/*
 * Describes Chave to the com.odi persistence layer: it declares no fields of its own, and create
 * returns null because Chave is abstract.
 */
package com.fensaro.info.tiposGerais;

public final class ChaveClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields = {
    };
	public com.odi.IPersistent create() {return null;}
	public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.Chave");
	}
    public com.odi.Field[] getFields() {
        return fields ;
    }




}
