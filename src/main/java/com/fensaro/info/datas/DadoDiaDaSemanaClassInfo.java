/*
 * Describes DadoDiaDaSemana to ObjectStore: one DiaDaSemana class field, valor, stored as field 1,
 * and a factory that uses its ClassInfo constructor.
 */
package com.fensaro.info.datas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoDiaDaSemanaClassInfo extends ClassInfo{

   private static Field[] fields =
    {  Field.createClass("valor",
			       "com.fensaro.info.datas.DiaDaSemana") };
   public com.odi.IPersistent create(){
   return  new com.fensaro.info.datas.DadoDiaDaSemana(this);
   }

    public Class getClassDescriptor() throws ClassNotFoundException{
	    return Class.forName("com.fensaro.info.datas.DadoDiaDaSemana");
    }

   public Field[] getFields(){
	   return fields;
   }

}
