/*
 * Persistence metadata for the abstract DadosCategoriaFiscal: it resolves the class and declares
 * codigo and tipo as its two stored DadoString fields.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosCategoriaFiscalClassInfo extends
ClassInfo  {
    
    /**
     * Returns null because an abstract class cannot be instantiated.
     */
    public IPersistent create() {
        return null;
    }
    
    public Class getClassDescriptor() throws ClassNotFoundException {
        return Class.forName("com.fensaro.info.tributos.DadosCategoriaFiscal");
    }
     
 private static Field[] fields = { 
        
    Field.createClass("codigo", 
            "com.fensaro.info.tiposGerais.DadoString"),
            
    Field.createClass("tipo", 
            "com.fensaro.info.tiposGerais.DadoString")
    };
    
    public Field[] getFields() {
        return fields;
    }
    
}
