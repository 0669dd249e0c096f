/*
 * Gives the ObjectStore an empty field list, matching RecebimentoDinheiro's lack of own persistent
 * fields, and builds empty instances through its ClassInfo constructor.
 */
package com.fensaro.info.recebimentos;

final public class RecebimentoDinheiroClassInfo extends com.odi.ClassInfo {
    
    private static com.odi.Field[] fields = new com.odi.Field[0];
    
    public com.odi.IPersistent create() {
        return new com.fensaro.info.recebimentos.RecebimentoDinheiro(this);
    }
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.recebimentos.RecebimentoDinheiro");
    }
    public com.odi.Field[] getFields() {
        return fields;
    }
}
