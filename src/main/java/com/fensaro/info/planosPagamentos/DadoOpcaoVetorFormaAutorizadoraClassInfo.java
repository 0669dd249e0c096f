/*
 * Tells the ODI layer how DadoOpcaoVetorFormaAutorizadora is laid out: one object field, valor, of
 * type DadoFormaAutorizadora, whose own layout is given by DadoFormaAutorizadoraClassInfo; create
 * builds instances via the ClassInfo constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorFormaAutorizadoraClassInfo extends ClassInfo
{
   private static Field[] fields=
   {
      Field.createClass("valor", "com.fensaro.info.planosPagamentos.DadoFormaAutorizadora")
   };

   public IPersistent create()
   {
      return new DadoOpcaoVetorFormaAutorizadora(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.planosPagamentos.DadoOpcaoVetorFormaAutorizadora");
   }

   public Field[] getFields()
   {
      return fields;
   }
}
