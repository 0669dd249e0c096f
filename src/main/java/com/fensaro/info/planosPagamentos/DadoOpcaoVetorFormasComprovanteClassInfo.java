/*
 * Registers the ODI layout of DadoOpcaoVetorFormasComprovante: a single object field named valor
 * of type FormaComprovante; create returns a new instance built with this ClassInfo, and
 * getClassDescriptor loads the class by its full name.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorFormasComprovanteClassInfo extends ClassInfo
{
   private static Field[] fields=
   {
      Field.createClass("valor", "com.fensaro.info.planosPagamentos.FormaComprovante")
   };

   public IPersistent create()
   {
      return new DadoOpcaoVetorFormasComprovante(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.planosPagamentos.DadoOpcaoVetorFormasComprovante");
   }

   public Field[] getFields()
   {
      return fields;
   }
}
