/*
 * Describes DadoOpcaoVetorFaixaDias to the ODI layer: its own persisted layout is a single object
 * field, valor, of type FaixaDias, and create builds instances through the ClassInfo constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorFaixaDiasClassInfo extends ClassInfo
{
   private static Field[] fields=
   {
      Field.createClass("valor", "com.fensaro.info.planosPagamentos.FaixaDias")
   };

   public IPersistent create()
   {
      return new DadoOpcaoVetorFaixaDias(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.planosPagamentos.DadoOpcaoVetorFaixaDias");
   }

   public Field[] getFields()
   {
      return fields;
   }
}
