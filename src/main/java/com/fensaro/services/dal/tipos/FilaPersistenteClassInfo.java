/*
 * Describes FilaPersistente to ObjectStore through three things: an int hash-code field plus a
 * class-typed field holding a Fila, the class object, and a factory that builds an empty instance.
 */
package com.fensaro.services.dal.tipos;

public final class FilaPersistenteClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields =
        {
                com.odi.Field.createInt("ODITheHashCode"),
            com.odi.Field.createClass("fila", "com.fensaro.info.tiposGerais.Fila"),};
    public com.odi.IPersistent create() {
        return new FilaPersistente(this);
    };

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.services.dal.tipos.FilaPersistente");
    };

    public com.odi.Field[] getFields() {
        return fields;
    };
};
