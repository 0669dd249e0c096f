/*
 * Describes ChaveDevolucaoMercadorias to the ODI store. It gives the two persistent fields, whose
 * order fixes their numbers 1 and 2, the class to load by name, and a factory that builds empty
 * instances.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveDevolucaoMercadoriasClassInfo extends ClassInfo {

    private static Field fields[] = {Field.createString("codigoLoja"),
            Field.createInt("nsu")};

    public IPersistent create() {
        return new ChaveDevolucaoMercadorias(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias");
    }

    public Field[] getFields() {
        return fields;
    }
}
