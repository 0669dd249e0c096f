/*
 * Describes ConjuntoIntervaloDias to ObjectStore: its two stored fields, plus a factory that uses
 * the ClassInfo constructor so initializeContents can fill the new instance.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoIntervaloDiasClassInfo extends ClassInfo{

   /**
    * This order fixes the field numbers 1 and 2 used by ConjuntoIntervaloDias's initializeContents
    * and flushContents.
    */
   private static Field[] fields =
    {  Field.createInt("ODITheHashCode"),

      Field.createInterface("colecao",
                             "com.fensaro.info.tiposGerais.Conjunto") };
   public com.odi.IPersistent create(){
   return  new com.fensaro.info.datas.ConjuntoIntervaloDias(this);
   }

    public Class getClassDescriptor() throws ClassNotFoundException{
	    return Class.forName("com.fensaro.info.datas.ConjuntoIntervaloDias");
    }

   public Field[] getFields(){
	   return fields;
   }

}
