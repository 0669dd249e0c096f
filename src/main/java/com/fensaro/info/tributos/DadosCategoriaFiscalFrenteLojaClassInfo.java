/*
 * Persistence metadata for the abstract DadosCategoriaFiscalFrenteLoja, which adds no stored
 * fields to those of DadosCategoriaFiscal.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosCategoriaFiscalFrenteLojaClassInfo extends
ClassInfo  {
    
    /**
     * No instance is built, since the class is abstract.
     */
    public IPersistent create() {
        return null;
    }
    
    public Class getClassDescriptor()
    throws ClassNotFoundException
    {
        
        return
        Class.forName("com.fensaro.info.tributos.DadosCategoriaFiscalFrenteLoja");
    }
    
    private static Field[] fields = {
    };
    
    public Field[] getFields() {
        return fields;
    }
    
}
