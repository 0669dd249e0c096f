/*
 * Metadata the com.odi store uses for ConstanteBDUnidadeEmbalagemTransacao. create returns a blank
 * instance via the ClassInfo constructor. The empty field list means only the hash code and
 * Constante declared for ConstanteBDTransacao are stored.
 */
package com.fensaro.info.constantesBD;

import com.odi.Field;
import com.odi.IPersistent;

public final class ConstanteBDUnidadeEmbalagemTransacaoClassInfo extends com.odi.ClassInfo  {
        
        
        static private Field[] fields = { };

        
        /** Return a new object instance of this class of object. */
        public IPersistent create () {
                return new ConstanteBDUnidadeEmbalagemTransacao(this);
        }
        
        public Class getClassDescriptor() throws ClassNotFoundException {
                return Class.forName("com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagemTransacao");
        }
        
        public Field[] getFields() {
                return fields;
        }
}
