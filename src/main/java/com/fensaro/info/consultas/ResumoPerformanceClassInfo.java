/*
 * Gives the persistence layer the five stored fields of ResumoPerformance, in the order that its
 * initializeContents and flushContents address as indices 1 to 5.
 */
package com.fensaro.info.consultas;

import com.odi.Field;

public final class ResumoPerformanceClassInfo
   extends com.odi.ClassInfo
{
   private static com.odi.Field[] fields = new Field[5];
   
   static
   {
	   fields[0] = Field.createInt("qtdeItens");
	   fields[1] = Field.createInt("frequencia");
	   fields[2] = Field.createClass("valorVendas","com.fensaro.util.CSIBigDecimal");
	   fields[3] = Field.createInt("qtdeItensCancelados");
	   fields[4] = Field.createInt("qtdeCuponsCancelados");
   };
   
   public com.odi.IPersistent create()
   {
      // ResumoPerformance is abstract, so no instance can be built here.
      return null;
   }
   
   public Class getClassDescriptor()
     throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.consultas.ResumoPerformance");
   }
   
   public com.odi.Field[] getFields()
   {
      return fields;
   }
}
