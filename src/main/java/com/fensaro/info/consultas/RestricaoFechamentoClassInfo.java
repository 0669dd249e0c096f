/*
 * Describes RestricaoFechamento's six stored fields and builds its empty instances; the position
 * of each entry in the fields array gives the index 1 to 6 used by initializeContents and
 * flushContents.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class RestricaoFechamentoClassInfo extends ClassInfo {
    private static Field[] fields = { Field.createInt("ODITheHashCode"),
            Field.createClass("problemasRestricoes", "com.fensaro.info.tiposGerais.ConjuntoString"),
            Field.createString("componente"), Field.createString("tipoRestricao"),
            Field.createClass("data", "com.fensaro.info.datas.Data"), Field.createString("loja") };

    public IPersistent create() {
        // Uses the constructor that leaves fields unset.
        return new RestricaoFechamento(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.consultas.RestricaoFechamento");
    }

    public Field[] getFields() {
        return fields;
    }
}
