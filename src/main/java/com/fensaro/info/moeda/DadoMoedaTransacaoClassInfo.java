/*
 * Stored-layout descriptor for DadoMoedaTransacao: one class-typed field, moeda, a factory for
 * empty instances and the mapped class.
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
public final class DadoMoedaTransacaoClassInfo extends ClassInfo {
    private static Field[] fields;
    
    // Instance fields:
    static {
        fields = new Field[1];
        // Index 0 here is field number 1 in DadoMoedaTransacao's initializeContents and
        // flushContents; the name and type must match that field.
        fields[0] = Field.createClass("moeda", "com.fensaro.info.moeda.MoedaTransacao");
    }    //  ------------------------------------------------------------

    // Constructors
    public DadoMoedaTransacaoClassInfo() {
    }
    //  ------------------------------------------------------------

    // Methods

    public IPersistent create() {
        // Builds the empty shell that the store then fills through initializeContents.
        return new com.fensaro.info.moeda.DadoMoedaTransacao(this);
    }
    //  ------------------------------------------------------------

    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.moeda.DadoMoedaTransacao");
    }
    //  ------------------------------------------------------------

    public Field[] getFields() {
        return fields;
    }
    //  ------------------------------------------------------------

}
/*[classinfo:finish]*/
