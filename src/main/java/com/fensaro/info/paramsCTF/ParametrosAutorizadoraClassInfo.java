/*
 * Describes ParametrosAutorizadora to the com.odi store: its field table, a factory for empty
 * instances and its class lookup.
 */
package com.fensaro.info.paramsCTF;

public final class ParametrosAutorizadoraClassInfo extends com.odi.ClassInfo {

    /**
     * Entry order matches indexes 1 to 9 used by initializeContents and flushContents, so
     * reordering shifts every later field.
     */
    private static com.odi.Field fields[] = {
        com.odi.Field.createInt("ODITheHashCode"),
        com.odi.Field.createBoolean("calcDigitoVer"),
        com.odi.Field.createByte("algorDigitoVer"),
        com.odi.Field.createBoolean("tstVenc"),
        com.odi.Field.createByte("algorVencCartao"),
        com.odi.Field.createClass("paramsDebitoCredito", "com.fensaro.info.paramsCTF.ParamsDebitoCredito"),
        com.odi.Field.createByte("maxDeb"),
        com.odi.Field.createByte("maxCred"),
        com.odi.Field.createStringArray("codTrans", 1)
    };

    /**
     * The ClassInfo constructor sets no fields; initializeContents fills them.
     */
    public com.odi.IPersistent create(){
        return new com.fensaro.info.paramsCTF.ParametrosAutorizadora(this);
    }
  
    public Class getClassDescriptor() throws java.lang.ClassNotFoundException {
        return Class.forName("com.fensaro.info.paramsCTF.ParametrosAutorizadora");
    }

    public com.odi.Field[] getFields(){
        return fields;
    }
}
