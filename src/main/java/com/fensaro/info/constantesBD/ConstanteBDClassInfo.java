/*
 * Describes the persistent layout of ConstanteBD to the ObjectStore library: a single class-typed
 * field named constante, of type Constante.
 */
package com.fensaro.info.constantesBD;

@SuppressWarnings("serial")
public final class ConstanteBDClassInfo extends com.odi.ClassInfo {

    private static com.odi.Field[] fields = new com.odi.Field[] {
        com.odi.Field.createClass(
            "constante",
            "com.fensaro.info.constantes.Constante"
        ),
    };
    
    @Override
    public com.odi.IPersistent create() {
        // ConstanteBD is abstract, so no instance is created here.
        return null;
    }

    @Override
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.constantesBD.ConstanteBD");
    }

    @Override
    public com.odi.Field[] getFields() {
        return fields;
    }

}
