/*
 * Describes how ResumoHistoricoDia is stored in the com.odi store: its field list, how to build an
 * empty instance, and which Java class it maps to.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ResumoHistoricoDiaClassInfo extends ClassInfo {
    /**
     * Position n here must match index n in ResumoHistoricoDia's initializeContents and
     * flushContents; reordering would break loading and saving.
     */
    private static Field[] fields = {
        /*  1 */  Field.createString("userInicio"),
        /*  2 */  Field.createString("userFechamento"),
        /*  3 */  Field.createBoolean("diaConsistido"),
        /*  4 */  Field.createBoolean("diaFechado"),
        /*  5 */  Field.createBoolean("fechamentoAutomatico"),
        /*  6 */  Field.createClass("restricoesFechamento",
                      "com.fensaro.info.consultas.ConjuntoRestricoesFechamento"),
    };

    public IPersistent create() {
        // This constructor sets none of the class's own fields; initializeContents fills them.
        return new ResumoHistoricoDia(this);
    }

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.consultas.ResumoHistoricoDia");
    }

    public Field[] getFields() {
        return fields;
    }
}
