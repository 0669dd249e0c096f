/*
 * Gives the com.odi store Vencimento's layout: one int field holding the hash code.
 */
package com.fensaro.info.datas;

public final class VencimentoClassInfo extends com.odi.ClassInfo {
    private static com.odi.Field[] fields;

    public com.odi.IPersistent create() {
        // Vencimento is abstract, so no instance can be built here.
        return null;
    }

    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.datas.Vencimento");
    }

    public com.odi.Field[] getFields() {
        return fields;
    }

    static {
        com.odi.Field f[] = new com.odi.Field[1];
        f[0] = com.odi.Field.createInt("ODITheHashCode");
        fields = f;
    }
}
