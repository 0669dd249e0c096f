/*
 * Describes NivelMercadologico's persistent layout to the com.odi library: its field table, a
 * factory for empty instances, and the class it maps to.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class NivelMercadologicoClassInfo extends ClassInfo
{
    /**
     * Listed in the same order as field numbers 1 to 8 in NivelMercadologico's initializeContents
     * and flushContents, so reordering either side misaligns fields.
     */
    private static Field fields[] = {
	Field.createInt("ordemNivel"),
        Field.createString("nome"),
        Field.createInt("qtdeDigitosCodigo"),
        Field.createClass("nivelSuperior", "com.fensaro.info.mercadologicos.NivelMercadologico"),
        Field.createClass("nivelInferior", "com.fensaro.info.mercadologicos.NivelMercadologico"),
        Field.createBoolean("habilitaVendedores"),
        Field.createBoolean("identificaMercadologico"),
        Field.createClass("mercadologicos", "com.fensaro.info.mercadologicos.ConjuntoMercadologico")};
        
    public IPersistent create()
    {
        // The ClassInfo constructor only calls super(info); fields stay unset until
        // initializeContents fills them.
        return new NivelMercadologico(this);
    }

    public java.lang.Class getClassDescriptor()
        throws java.lang.ClassNotFoundException
    {
        return Class.forName("com.fensaro.info.mercadologicos.NivelMercadologico");
    }

    public Field[] getFields()
    {
        // Returns the shared static array itself, not a copy.
        return fields;
    }
}
