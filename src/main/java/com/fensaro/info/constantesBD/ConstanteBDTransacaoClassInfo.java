/*
 * Metadata the com.odi store uses for ConstanteBDTransacao, declaring its two stored fields: the
 * int hash code and the Constante reference. ConstanteBDTransacao reads and writes them as fields
 * 1 and 2 in initializeContents and flushContents, in the order this array lists them.
 */
package com.fensaro.info.constantesBD;

import com.odi.Field;
import com.odi.IPersistent;

public final class ConstanteBDTransacaoClassInfo extends com.odi.ClassInfo  {
        
        
        static private Field[] fields = { Field.createInt("ODITheHashCode"),Field.createClass("constante","com.fensaro.info.constantes.Constante") };

        
        /** Abstract class: no instance is created here. */
        public IPersistent create () {
                return null;
        }
        
        public Class getClassDescriptor() throws ClassNotFoundException {
                return Class.forName("com.fensaro.info.constantesBD.ConstanteBDTransacao");
        }
        
        public Field[] getFields() {
                return fields;
        }
}
