/*
 * Describes TotalPagamento's stored layout for the com.odi ClassInfo API: seven typed fields, a
 * factory for blank instances and the class being described.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TotalPagamentoClassInfo extends ClassInfo {

    private static Field[] fields;
    static {
        int i = 0;
        // Array position n matches field index n+1 in TotalPagamento's initializeContents and
        // flushContents, so reorder all three together.
        fields = new Field[7];
        fields[i] = Field.createInt("ODITheHashCode");  i++;
        fields[i] = Field.createInt("numero"); i++;
        fields[i] = Field.createString("numeroComponente"); i++;
        fields[i] = Field.createClass("vendaHora","com.fensaro.info.datas.Hora"); i++;
        fields[i] = Field.createClass("chaveOperador","com.fensaro.info.tiposGerais.Chave"); i++;
        fields[i] = Field.createClass("vendaRecebimentos","com.fensaro.util.CSIHashMap"); i++;
        fields[i] = Field.createClass("totalLogPagamentos","com.fensaro.util.CSIBigDecimal"); i++;
    }
public IPersistent create(){
        // That constructor sets no fields, so values come only from initializeContents.
        return new TotalPagamento(this);
}
public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.consultas.TotalPagamento");
}
public Field[] getFields(){
        return fields;
}
}
