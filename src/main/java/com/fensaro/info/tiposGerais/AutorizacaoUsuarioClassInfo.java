/*
 * Describes AutorizacaoUsuario to the com.odi persistence library, listing its persisted fields
 * and creating empty instances through the constructor that takes a ClassInfo.
 */
package com.fensaro.info.tiposGerais;

/**
 * Type Descriptor for instances of AutorizacaoUsuario.
 */
public final class AutorizacaoUsuarioClassInfo extends com.odi.ClassInfo {
    /**
     * Order matters: autorizador is read and written as field 1 and requerAutorizacao as field 2
     * in initializeContents and flushContents.
     */
    private static com.odi.Field[] fields = {

        com.odi.Field.createClass("autorizador", "com.fensaro.info.identificacoes.CodigoInterno"),

        com.odi.Field.createBoolean("requerAutorizacao")

    };
    public com.odi.IPersistent create() {
        return new com.fensaro.info.tiposGerais.AutorizacaoUsuario(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.AutorizacaoUsuario");
    }
    public com.odi.Field[] getFields() {
        return fields;
    }
}
