/*
 * Tells the ObjectStore layer which fields of CampanhaVinculadaPlanos are persisted and how to
 * build an empty instance of it.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class CampanhaVinculadaPlanosClassInfo extends ClassInfo {
     /**
      * Position sets the index: valorPagamento is field 1 and planos is field 2, as read in
      * initializeContents and written in flushContents.
      */
     private static Field[]
        fields = {
           Field.createClass("valorPagamento", "com.fensaro.util.CSIBigDecimal"),
          Field.createClass("planos", "com.fensaro.info.planosPagamentos.ConjuntoPlanoPagamento")
     };

     public IPersistent create() {
         return(new CampanhaVinculadaPlanos(this));
     }

     public Class getClassDescriptor() throws ClassNotFoundException {
         return (Class.forName("com.fensaro.info.campanhas.CampanhaVinculadaPlanos"));
     }

     public Field[] getFields() { return(fields); }
}
