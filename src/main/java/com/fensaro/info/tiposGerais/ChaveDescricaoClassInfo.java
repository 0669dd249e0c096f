/*
 * Lists ChaveDescricao's three persistent fields for the com.odi persistence layer, in the order
 * whose positions 1 to 3 its initializeContents and flushContents use. create builds an empty
 * instance through the ClassInfo constructor.
 */
package com.fensaro.info.tiposGerais;

public final class ChaveDescricaoClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields = {
        com.odi.Field.createInt("ODITheHashCode"),
        com.odi.Field.createClass("chave", "com.fensaro.info.tiposGerais.Chave"),
        com.odi.Field.createString("descricao")
    };
	public com.odi.IPersistent create() {return new ChaveDescricao(this);}
	public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.ChaveDescricao");
	}
    public com.odi.Field[] getFields() {
        return fields ;
    }




}
