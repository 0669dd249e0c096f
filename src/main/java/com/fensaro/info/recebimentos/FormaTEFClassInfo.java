/*
 * Describes the abstract FormaTEF to the com.odi layer. Its create returns null because an
 * abstract class cannot be instantiated.
 */
package com.fensaro.info.recebimentos;

public final class FormaTEFClassInfo extends com.odi.ClassInfo {

private static com.odi.Field[] fields = new com.odi.Field[ 0 ];

public com.odi.IPersistent create() {
    return null;
}

public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.FormaTEF");
}

public com.odi.Field[] getFields() {
    return fields;
}

}
