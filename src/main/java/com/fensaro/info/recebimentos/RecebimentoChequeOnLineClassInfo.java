/*
 * Describes to the ObjectStore the four persistent fields that RecebimentoChequeOnLine adds, and
 * builds empty instances through that class's ClassInfo constructor.
 */
package com.fensaro.info.recebimentos;

final public class RecebimentoChequeOnLineClassInfo extends com.odi.ClassInfo {

/**
 * Entry i here is field number i+1 in RecebimentoChequeOnLine's initializeContents and
 * flushContents, so names, types and order must match.
 */
private static com.odi.Field[] fields = new com.odi.Field[4];
static {
fields[0] = com.odi.Field.createBoolean("efetuadoOnLine");
fields[1] = com.odi.Field.createClass("valorPresente", "com.fensaro.util.CSIBigDecimal");
fields[2] = com.odi.Field.createClass("paramTrans", "com.fensaro.info.paramsCTF.ParamsTransCTF");
fields[3] = com.odi.Field.createClass("respostaCTF", "com.fensaro.info.paramsCTF.RespostaCTF");
}

public com.odi.IPersistent create() {
    return new com.fensaro.info.recebimentos.RecebimentoChequeOnLine(this);
}
public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.RecebimentoChequeOnLine");
}
public com.odi.Field[] getFields() {
    return fields;
}
}
