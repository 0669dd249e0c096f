/*
 * Describes ChaveFormaAutorizadora to the com.odi store and builds hollow instances of it through
 * its ClassInfo constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveFormaAutorizadoraClassInfo extends ClassInfo {
    /**
     * The order here fixes the indexes used in initializeContents and flushContents: autorizadora
     * is 1, forma is 2.
     */
    private static Field[] fields = new Field[]{Field.createString("autorizadora"), Field.createString("forma")};

    @Override
    public IPersistent create() {
        return new ChaveFormaAutorizadora(this);
    }

    @Override
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.planosPagamentos.ChaveFormaAutorizadora");
    }

    @Override
    public Field[] getFields() {
        return fields;
    }
}
