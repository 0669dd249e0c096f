/*
 * Describes DadoRecebimentoDinheiro to the com.odi store with no fields of its own, and builds
 * instances bound to this descriptor.
 */
package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoRecebimentoDinheiroClassInfo extends ClassInfo {

    /**
     * Empty, matching a class that declares no stored fields of its own.
     */
    static private Field fields[] =  {
    };

    public IPersistent create() {
        return new DadoRecebimentoDinheiro(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName( "com.fensaro.info.recebimentos.DadoRecebimentoDinheiro");
    }

    public Field [] getFields() {
        return fields;
    }
}
