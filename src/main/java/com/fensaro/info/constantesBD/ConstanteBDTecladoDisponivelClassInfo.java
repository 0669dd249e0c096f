/*
 * Metadata the com.odi store uses for ConstanteBDTecladoDisponivel. create returns a blank
 * instance built through the ClassInfo constructor, for the store to fill. The empty field list
 * means the class declares no stored fields beyond its superclass.
 */
package com.fensaro.info.constantesBD;

import com.odi.Field;
import com.odi.IPersistent;

public final class ConstanteBDTecladoDisponivelClassInfo extends com.odi.ClassInfo  {
        
        
        static private Field[] fields = { };

        
        /** Return a new object instance of this class of object. */
        public IPersistent create () {
                return new ConstanteBDTecladoDisponivel(this);
        }
        
        public Class getClassDescriptor() throws ClassNotFoundException {
                return Class.forName("com.fensaro.info.constantesBD.ConstanteBDTecladoDisponivel");
        }
        
        public Field[] getFields() {
                return fields;
        }
}
