/*
 * Describes DadoOpcaoVetorFaixaFator to the ODI layer: one persisted object field, valor, typed
 * FaixaFator; create returns a new instance built through the ClassInfo constructor and
 * getClassDescriptor resolves the class by name.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorFaixaFatorClassInfo extends ClassInfo
{
   private static Field[] fields=
   {
      Field.createClass("valor", "com.fensaro.info.planosPagamentos.FaixaFator")
   };

   public IPersistent create()
   {
      return new DadoOpcaoVetorFaixaFator(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaFator");
   }

   public Field[] getFields()
   {
      return fields;
   }
}
