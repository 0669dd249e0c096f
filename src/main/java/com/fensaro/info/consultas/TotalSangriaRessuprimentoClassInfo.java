/*
 * Describes TotalSangriaRessuprimento's stored layout for the com.odi ClassInfo API: six typed
 * fields, a factory for blank instances and the class being described.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TotalSangriaRessuprimentoClassInfo extends ClassInfo {

    private static Field[] fields;
    static {
        int i = 0;
        // Position n matches index n+1 in initializeContents and flushContents; the name "Hora" is
        // spelled as the field is, capital included.
        fields = new Field[6];
        fields[i] = Field.createInt("ODITheHashCode");  i++;
        fields[i] = Field.createInt("numero"); i++;
        fields[i] = Field.createString("numeroComponente"); i++;
        fields[i] = Field.createClass("Hora","com.fensaro.info.datas.Hora"); i++;
        fields[i] = Field.createClass("sangriaValor","com.fensaro.util.CSIHashMap"); i++;
        fields[i] = Field.createString("tipo"); i++;
    }
public IPersistent create() {
        // Leaves sangriaValor null until initializeContents runs.
        return new TotalSangriaRessuprimento(this);
}
public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.consultas.TotalSangriaRessuprimento");
}
public Field[] getFields() {
        return fields;
}
}
