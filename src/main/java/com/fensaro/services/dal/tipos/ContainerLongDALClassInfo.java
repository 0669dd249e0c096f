/*
 * Describes ContainerLongDAL to ObjectStore through three things: its field list, its class
 * object, and a factory that builds an empty instance through the ClassInfo constructor.
 */
package com.fensaro.services.dal.tipos;

public final class ContainerLongDALClassInfo extends com.odi.ClassInfo {
    /**
     * This order fixes the indices 1 and 2 that ContainerLongDAL reads and writes.
     */
    private static com.odi.Field[] fields =
        {
                com.odi.Field.createInt("ODITheHashCode"),
            com.odi.Field.createLong("codigo"),};
    public com.odi.IPersistent create() {
        return new ContainerLongDAL(this);
    };

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.services.dal.tipos.ContainerLongDAL");
    };

    public com.odi.Field[] getFields() {
        return fields;
    };
};
