/*
 * Persistence metadata for DadoPercentualImposto: it names the class, builds empty instances for
 * loading and lists its one persistent field.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoPercentualImpostoClassInfo extends
        ClassInfo {

    public IPersistent create() {
        return (IPersistent) (new DadoPercentualImposto(
                this));
    }

    public Class getClassDescriptor()
            throws ClassNotFoundException {
        return Class
                .forName("com.fensaro.info.tributos.DadoPercentualImposto");
    }

    /**
     * This single entry matches index 1, which DadoPercentualImposto's initializeContents and
     * flushContents read and write.
     */
    private static Field[] fields = {

    Field.createClass("valor",
            "com.fensaro.info.tributos.PercentualImposto")
    };

    public Field[] getFields() {
        return fields;
    }
}
