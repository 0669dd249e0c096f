/*
 * Tells the com.odi runtime how EstadoPDV is stored: the four fields it adds, the class to load,
 * and a factory that builds an empty instance.
 */
package com.fensaro.info.tiposGerais;

import com.odi.IPersistent;

public final class EstadoPDVClassInfo extends com.odi.ClassInfo {
    /**
     * Position in this array sets the slot numbers 1 to 4 used in EstadoPDV's field methods.
     */
    private static com.odi.Field[] fields = {
            com.odi.Field.createString("estadoImpressora"),
            com.odi.Field.createString("mensagemDisplay"),
            com.odi.Field.createString("mascaraDisplay"),
            com.odi.Field.createBoolean("modoEdicaoTeclado") };

    public IPersistent create() {
        return new EstadoPDV(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tiposGerais.EstadoPDV");
    }

    public com.odi.Field[] getFields() {
        return fields;
    }
}
