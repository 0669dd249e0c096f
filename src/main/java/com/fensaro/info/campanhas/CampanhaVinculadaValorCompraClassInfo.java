/*
 * Tells the ObjectStore layer that CampanhaVinculadaValorCompra persists one field and how to
 * build an empty instance.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaVinculadaValorCompraClassInfo extends ClassInfo {
     private static Field[]
        fields = {
           Field.createClass("valorCompra", "com.fensaro.util.CSIBigDecimal")
     };

     /**
      * The ClassInfo constructor only calls super, so valorCompra stays unset until
      * initializeContents loads field 1.
      */
     public IPersistent create() {
         return(new CampanhaVinculadaValorCompra(this));
     }

     public Class getClassDescriptor() throws ClassNotFoundException {
         return (Class.forName("com.fensaro.info.campanhas.CampanhaVinculadaValorCompra"));
     }

     public Field[] getFields() { return(fields); }
}
