/*
 * Describes Host to the ODI persistence layer: its persisted fields in order, hash code then
 * endereco, and a factory that builds an empty Host.
 */
package com.fensaro.services.communication;

public final class HostClassInfo extends com.odi.ClassInfo
{
static private com.odi.Field[] fields = {
    // Table: Field.Factory
    com.odi.Field.createInt("ODITheHashCode"),
    com.odi.Field.createString("endereco")
};

public com.odi.IPersistent create() { return new Host(this); }

public java.lang.Class getClassDescriptor() throws java.lang.ClassNotFoundException { return Class.forName("com.fensaro.services.communication.Host");}

public com.odi.Field[] getFields() { return fields; }
}
