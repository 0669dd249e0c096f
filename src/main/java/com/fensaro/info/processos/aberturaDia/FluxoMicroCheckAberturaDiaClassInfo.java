package com.fensaro.info.processos.aberturaDia;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FluxoMicroCheckAberturaDiaClassInfo extends ClassInfo {
// Begin OSM Meta Information Section
// The following information is automatically maintained. If you wish to manually modify this section, use the following workflow:

// 1. Make the required changes to the source. (Do not edit this section)
// 2. Compile the source to make sure that there are no errors
// 3. Run the 'extract meta' tool
// 4. Compile the source again.

    private static Field[] fields = new Field[0];

    // methods
    public IPersistent create() {
        return new FluxoMicroCheckAberturaDia(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.processos.aberturaDia.FluxoMicroCheckAberturaDia");
    }

    public Field[] getFields() {
        return fields;
    }
// END OSM Meta Information Section
}
