/*
 * Describes VigenciaSemanal to the ObjectStore runtime. It lists two Data class fields, dataInicio
 * and dataFim, provides a create factory that calls the constructor taking this ClassInfo, and
 * looks up the class by name.
 */
package com.fensaro.info.consultas;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class VigenciaSemanalClassInfo extends ClassInfo{

   private static Field[] fields =
    {  Field.createClass("dataInicio",
			 "com.fensaro.info.datas.Data"),

       Field.createClass("dataFim",
                         "com.fensaro.info.datas.Data") };

   public com.odi.IPersistent create(){
   return  new com.fensaro.info.consultas.VigenciaSemanal(this);
   }

    public Class getClassDescriptor() throws ClassNotFoundException{
	    return Class.forName("com.fensaro.info.consultas.VigenciaSemanal");
    }

   public Field[] getFields(){
	   return fields;
   }

}
