/*
 * Describes DadoOpcaoVetorPlanoPagamento to the ODI layer with an empty field array, matching a
 * class that adds no persisted fields; create builds instances via the ClassInfo constructor.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorPlanoPagamentoClassInfo extends ClassInfo
{
   private static Field[] fields=new Field[0];

   public IPersistent create()
   {
      return new DadoOpcaoVetorPlanoPagamento(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.planosPagamentos.DadoOpcaoVetorPlanoPagamento");
   }

   public Field[] getFields()
   {
      return fields;
   }
}
