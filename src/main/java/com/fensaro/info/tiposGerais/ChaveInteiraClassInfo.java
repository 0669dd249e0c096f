/*
 * Declares ChaveInteira's single int field, valor, for the com.odi persistence layer, and builds
 * empty instances for that layer to fill.
 */
package com.fensaro.info.tiposGerais;

public final class ChaveInteiraClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields = {
        com.odi.Field.createInt("valor")
    };
	public com.odi.IPersistent create() {return new ChaveInteira(this);}
	public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.ChaveInteira");
	}
    public com.odi.Field[] getFields() {
        return fields ;
    }




}
