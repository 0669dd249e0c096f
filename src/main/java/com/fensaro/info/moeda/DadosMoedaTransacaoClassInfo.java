/*
 * Stored-layout descriptor for DadosMoedaTransacao: two class-typed fields, a factory for empty
 * instances and the mapped Java class.
 */
package com.fensaro.info.moeda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/*[classinfo:start]*/
//[comment]
//This class type is used internally for 
//fetching and flushing objects of its type
//[comment:end]
public final class DadosMoedaTransacaoClassInfo extends ClassInfo {
    private static Field[] fields;

    // Instance fields:
    static {
      // Index plus one is the field number DadosMoedaTransacao uses, so codigo is field 1 and
      // valorConversao field 2; reordering breaks that mapping.
      fields = new Field[2];
      fields[0] = Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString");
      fields[1] = Field.createClass("valorConversao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
    }
    //  ------------------------------------------------------------

    // Constructors
    public DadosMoedaTransacaoClassInfo() {
    }
    //  ------------------------------------------------------------

    // Methods

    public IPersistent create() {
        // Builds an empty shell through the ClassInfo constructor, so no default wrappers are made
        // before the store fills the fields.
        return new com.fensaro.info.moeda.DadosMoedaTransacao(this);
    }
    //  ------------------------------------------------------------

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.moeda.DadosMoedaTransacao");
    }
    //  ------------------------------------------------------------

    public Field[] getFields() {
        return fields;
    }
    //  ------------------------------------------------------------

}
/*[classinfo:finish]*/
