/*
 * Describes DadoOpcaoVetorParcela to the ODI layer: one object field, valor, of type Parcela;
 * create builds an instance from this ClassInfo and getClassDescriptor resolves the class by name.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorParcelaClassInfo extends ClassInfo
{
   private static Field[] fields=
   {
      Field.createClass("valor", "com.fensaro.info.planosPagamentos.Parcela")
   };

   public IPersistent create()
   {
      return new DadoOpcaoVetorParcela(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.planosPagamentos.DadoOpcaoVetorParcela");
   }

   public Field[] getFields()
   {
      return fields;
   }
}
