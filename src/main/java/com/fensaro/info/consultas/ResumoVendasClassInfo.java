/*
 * Describes ResumoVendas to the object store: its class, and the names and types of its five
 * persistent fields in slot order.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ResumoVendasClassInfo extends ClassInfo {
    public ResumoVendasClassInfo() {
    }

    public IPersistent create() {
        // Returns null; ResumoVendas is abstract, so no instance of it can be built.
        return null;
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.consultas.ResumoVendas");
    }

    /**
     * Order sets the slot positions used by initializeContents and flushContents in ResumoVendas.
     */
    private static Field[] fields = {
        Field.createClass("valorVendas","com.fensaro.util.CSIBigDecimal"),
        Field.createClass("quantidade","com.fensaro.util.CSIBigDecimal"),
        Field.createClass("valorCusto","com.fensaro.util.CSIBigDecimal"),
        Field.createClass("impostoSaida","com.fensaro.util.CSIBigDecimal"),
        Field.createClass("valorDesconto","com.fensaro.util.CSIBigDecimal")
    };

    public Field[] getFields() {
        return fields;
    }
}
