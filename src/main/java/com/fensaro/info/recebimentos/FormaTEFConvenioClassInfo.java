/*
 * Lets the com.odi layer rebuild FormaTEFConvenio through its driver constructor. The empty field
 * array means no fields are declared at this level.
 */
package com.fensaro.info.recebimentos;

public final class FormaTEFConvenioClassInfo extends com.odi.ClassInfo {

private static com.odi.Field[] fields = new com.odi.Field[ 0 ];

public com.odi.IPersistent create() {
    return new FormaTEFConvenio(this);
}

public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.FormaTEFConvenio");
}

public com.odi.Field[] getFields() {
    return fields;
}

}
