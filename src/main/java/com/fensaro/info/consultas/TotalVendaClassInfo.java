/*
 * Describes TotalVenda's stored layout for the com.odi ClassInfo API: seven typed fields, a
 * factory for blank instances and the class being described, matching TotalPagamento's layout
 * except for totalLogVendas.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TotalVendaClassInfo extends ClassInfo {

    private static Field[] fields;
    static {
        int i = 0;
        // Position n matches field index n+1 in TotalVenda's initializeContents and flushContents.
        fields = new Field[7];
        fields[i] = Field.createInt("ODITheHashCode");  i++;
        fields[i] = Field.createInt("numero"); i++;
        fields[i] = Field.createString("numeroComponente"); i++;
        fields[i] = Field.createClass("vendaHora","com.fensaro.info.datas.Hora"); i++;
        fields[i] = Field.createClass("chaveOperador","com.fensaro.info.tiposGerais.Chave"); i++;
        fields[i] = Field.createClass("vendaRecebimentos","com.fensaro.util.CSIHashMap"); i++;
        fields[i] = Field.createClass("totalLogVendas","com.fensaro.util.CSIBigDecimal"); i++;
    }
public IPersistent create(){
        return new TotalVenda(this);
}
public Class getClassDescriptor() throws ClassNotFoundException {
        // Throws ClassNotFoundException if this string stops matching the class's package and
        // name.
        return Class.forName("com.fensaro.info.consultas.TotalVenda");
}
public Field[] getFields(){
        return fields;
}
}
