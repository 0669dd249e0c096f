/*
 * Describes ConjuntoDiaDaSemana to ObjectStore: its two stored fields, plus a factory that uses
 * the ClassInfo constructor and leaves the empty instance for initializeContents to fill.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConjuntoDiaDaSemanaClassInfo extends ClassInfo{

   /**
    * This order gives the field numbers 1 and 2 that ConjuntoDiaDaSemana's initializeContents and
    * flushContents read and write.
    */
   private static Field[] fields =
    {  Field.createInt("ODITheHashCode"),

      Field.createInterface("colecao",
                             "com.fensaro.info.tiposGerais.Conjunto") };
   public com.odi.IPersistent create(){
   return  new com.fensaro.info.datas.ConjuntoDiaDaSemana(this);
   }

    public Class getClassDescriptor() throws ClassNotFoundException{
	    return Class.forName("com.fensaro.info.datas.ConjuntoDiaDaSemana");
    }

   public Field[] getFields(){
	   return fields;
   }

}
