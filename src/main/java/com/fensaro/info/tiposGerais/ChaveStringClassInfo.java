/*
 * Declares ChaveString's single string field, valor, for the com.odi persistence layer, and
 * supplies empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.tiposGerais;

public final class ChaveStringClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields = {
        com.odi.Field.createString("valor")
    };
	public com.odi.IPersistent create() {return new ChaveString(this);}
	public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.ChaveString");
	}
    public com.odi.Field[] getFields() {
        return fields ;
    }




}
