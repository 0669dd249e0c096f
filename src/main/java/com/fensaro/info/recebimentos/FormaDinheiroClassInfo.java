/*
 * Lets the com.odi persistence layer rebuild FormaDinheiro objects through their driver
 * constructor. Its field array is empty, so no fields are declared at this level.
 */
package com.fensaro.info.recebimentos;

public final class FormaDinheiroClassInfo extends com.odi.ClassInfo {

private static com.odi.Field[] fields = new com.odi.Field[ 0 ];

public com.odi.IPersistent create() {
    return new FormaDinheiro(this);
}

public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.FormaDinheiro");
}

public com.odi.Field[] getFields() {
    return fields;
}

}
