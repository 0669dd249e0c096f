/*
 * Tells the ObjectStore layer how ChaveCampanha is stored: its string and int fields and how to
 * build an empty key.
 */
package com.fensaro.info.campanhas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ChaveCampanhaClassInfo extends ClassInfo {
     /**
      * codigo is field 1 and tipo is field 2, as initializeContents reads them.
      */
     private static Field[]
        fields = {
           Field.createString("codigo"),
          Field.createInt("tipo")
     };

     public IPersistent create() {
         return(new ChaveCampanha(this));
     }

     public Class getClassDescriptor() throws ClassNotFoundException {
         return (Class.forName("com.fensaro.info.campanhas.ChaveCampanha"));
     }

     public Field[] getFields() { return(fields); }
}
