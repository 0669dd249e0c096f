/*
 * Lets the com.odi layer rebuild FormaTEFFinanciamento through its driver constructor. The empty
 * field array means this level declares no fields.
 */
package com.fensaro.info.recebimentos;

public final class FormaTEFFinanciamentoClassInfo extends com.odi.ClassInfo {

private static com.odi.Field[] fields = new com.odi.Field[ 0 ];

public com.odi.IPersistent create() {
    return new FormaTEFFinanciamento(this);
}

public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.FormaTEFFinanciamento");
}

public com.odi.Field[] getFields() {
    return fields;
}

}
