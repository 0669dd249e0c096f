/*
 * Persistence metadata for DadoPerfilFiscal: it resolves the class, creates blank instances and
 * describes its one stored field.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoPerfilFiscalClassInfo extends
        ClassInfo {

    public IPersistent create() {
        return (IPersistent) (new DadoPerfilFiscal(
                this));
    }

    public Class getClassDescriptor()
            throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.DadoPerfilFiscal");
    }

    /**
     * Its only entry corresponds to class field index 1 in DadoPerfilFiscal.
     */
    private static Field[] fields = {

    Field.createClass("perfilFiscal",
            "com.fensaro.info.tributos.PerfilFiscal")
    };

    public Field[] getFields() {
        return fields;
    }
}
