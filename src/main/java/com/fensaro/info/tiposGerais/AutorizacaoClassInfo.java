/*
 * Describes Autorizacao to the com.odi persistence library: a single persisted int field for the
 * hash code, and the class loaded by name.
 */
package com.fensaro.info.tiposGerais;

/**
 * Type Descriptor for instances of Autorizacao.
 */
public final class AutorizacaoClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields = {

        com.odi.Field.createInt("ODITheHashCode")

    };
    /**
     * Returns null because Autorizacao is abstract and cannot be instantiated.
     */
    public com.odi.IPersistent create() {
        return null;
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.Autorizacao");
    }
    public com.odi.Field[] getFields() {
        return fields;
    }
}
