/*
 * Describes StatusBanco to the ObjectStore layer: it lists the three stored fields in order,
 * creates empty instances through StatusBanco's ClassInfo constructor, and resolves the class by
 * name.
 */
package com.fensaro.info.parametrizacoes;

public final class StatusBancoClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field fields[] = {
        com.odi.Field.createInt("ODITheHashCode"),
	com.odi.Field.createInt("banco"),
	com.odi.Field.createString("status")

    };

    public com.odi.IPersistent create() {
        return new StatusBanco(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.parametrizacoes.StatusBanco");
    }
    public com.odi.Field[] getFields()
    {
        return fields;
    }
}
