/*
 * Describes the stored layout of TelaPDVBD to the com.odi library: its field list, the class to
 * load by name, and a factory for new instances.
 */
package com.fensaro.info.telaspdv;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TelaPDVBDClassInfo extends ClassInfo {

    /**
     * Order is significant: position n-1 here is field number n in the TelaPDVBD content methods,
     * so nome is 1 and codLoja is 14.
     */
    private static Field[] fields =
        {
        Field.createString("nome"), 
        Field.createString("descricao"), 
        Field.createByteArray("componentes", 1),
        Field.createDouble("espacamentoGrid"),
        Field.createBoolean("grid"),
        Field.createBoolean("snapToGrid"),
        Field.createBoolean("showPos"),
        Field.createClass("unidade", "com.fensaro.info.constantes.Constante"),
        Field.createDouble("espacamentoRegua"),
        Field.createDouble("largura"),
        Field.createDouble("Altura"),
        Field.createClass("componente", "com.fensaro.info.parametrizacoes.ConfComponente"),
        Field.createClass("grupo", "com.fensaro.info.parametrizacoes.GrupoComponente"),
        Field.createString("codLoja"),
        };

    public IPersistent create() {
        // Builds an instance through the ClassInfo-taking constructor, with its own fields at Java
        // defaults.
        return new TelaPDVBD(this);
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return java.lang.Class.forName("com.fensaro.info.telaspdv.TelaPDVBD");
    }

    public Field[] getFields() {
        return fields;
    }
}
