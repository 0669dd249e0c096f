/*
 * Describes NaturezaOperacao to the com.odi persistence library. It lists the four persistent
 * fields in the order whose 1-based positions NaturezaOperacao uses in initializeContents and
 * flushContents. It also supplies a factory for empty instances and the class being described.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class NaturezaOperacaoClassInfo extends ClassInfo {

    /**
     * Reordering these entries changes the field numbers that NaturezaOperacao reads and writes.
     */
    static private Field fields[] = { Field.createString("CFO") //Field 1
	    , Field.createString("descricao") //Field 2
	    , Field.createClass("linkFigura","com.fensaro.info.tributos.ConjuntoFiguraFiscal") //Field 3
	    , Field.createClass("chave","com.fensaro.info.tiposGerais.ChaveString") //Field 4
	    };
   
    public IPersistent create() {
	
        return new NaturezaOperacao(this);
        
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.NaturezaOperacao");
    }
    
    public Field[] getFields() {
        return fields;
    }
    
}
