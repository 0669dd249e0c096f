/*
 * Persistence metadata for DadoReducaoSubstituicao: it resolves the class by name, creates blank
 * instances and describes its one stored field.
 */
package com.fensaro.info.tributos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoReducaoSubstituicaoClassInfo extends
ClassInfo  {
    
    /**
     * Uses the ClassInfo constructor instead of the no-argument one, and initializeContents fills
     * the field afterwards.
     */
    public IPersistent create() {
        return (IPersistent)(new DadoReducaoSubstituicao( this ));
    }
    
    public Class getClassDescriptor()
        throws ClassNotFoundException
    {
        return  
            Class.forName("com.fensaro.info.tributos.DadoReducaoSubstituicao");
    }
     
 private static Field[] fields = {
        
        Field.createClass("reducaoSubstituicao",
                "com.fensaro.info.tributos.ReducaoSubstituicao")
    };
    
    public Field[] getFields() { 
        return fields; 
   }
    
}
