/*
 * Declares Colecao's persistent hash code and CSIHashMap fields for the com.odi persistence layer,
 * in slot order 1 and 2, and builds empty instances through the ClassInfo constructor.
 */
package com.fensaro.info.tiposGerais;

public final class ColecaoClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields = {
        com.odi.Field.createInt("ODITheHashCode"),
        com.odi.Field.createClass("mapeamento", "com.fensaro.util.CSIHashMap")
    };
	public com.odi.IPersistent create() {return new Colecao(this);}
	public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.Colecao");
	}
    public com.odi.Field[] getFields() {
        return fields ;
    }




}
