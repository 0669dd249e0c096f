/*
 * Tells the com.odi store how DadosMoeda is laid out: eight class-typed fields, a factory for
 * empty instances and the mapped Java class.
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
public final class DadosMoedaClassInfo extends ClassInfo {
    private static Field[] fields;
    
    // Instance fields:
    static {
        // Array index plus one is the field number DadosMoeda uses, so valorConversao at index 2
        // is field 3; names and types here must match DadosMoeda's fields and slots.
        fields = new Field[8];
        fields[0] = Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString");
        fields[1] = Field.createClass("descricao", "com.fensaro.info.tiposGerais.DadoString");
        fields[2] = Field.createClass("valorConversao", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal");
        fields[3] = Field.createClass("nome", "com.fensaro.info.tiposGerais.DadoString");
        fields[4] = Field.createClass("nomePlural", "com.fensaro.info.tiposGerais.DadoString");
        fields[5] = Field.createClass("simbolo", "com.fensaro.info.tiposGerais.DadoString");
        fields[6] = Field.createClass("nomeFracao", "com.fensaro.info.tiposGerais.DadoString");
        fields[7] = Field.createClass("nomeFracaoPlural", "com.fensaro.info.tiposGerais.DadoString");
    }    //  ------------------------------------------------------------

    // Constructors
    public DadosMoedaClassInfo() {
    }
    //  ------------------------------------------------------------

    // Methods

    public IPersistent create() {
        // Uses the ClassInfo constructor so the store gets an empty shell without the default
        // constructor's logging.
        return new com.fensaro.info.moeda.DadosMoeda(this);
    }
    //  ------------------------------------------------------------

    public Class getClassDescriptor() throws ClassNotFoundException {
        // Throws ClassNotFoundException when the class cannot be loaded by name.
        return Class.forName("com.fensaro.info.moeda.DadosMoeda");
    }
    //  ------------------------------------------------------------

    public Field[] getFields() {
        return fields;
    }
    //  ------------------------------------------------------------

}
/*[classinfo:finish]*/
