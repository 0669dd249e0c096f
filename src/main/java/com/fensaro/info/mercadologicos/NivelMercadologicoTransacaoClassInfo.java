/*
 * Tells the com.odi layer how NivelMercadologicoTransacao is stored, as two int fields and a
 * string in the order its contents methods number them. create builds an empty instance through
 * the ClassInfo constructor.
 */
package com.fensaro.info.mercadologicos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class NivelMercadologicoTransacaoClassInfo extends ClassInfo
{
   private static Field[] fields = { Field.createInt("ODITheHashCode"), Field.createInt("ordemNivel"), Field.createString("nome") };

   public IPersistent create()
   {
      return new NivelMercadologicoTransacao(this);
   }

   public Class getClassDescriptor()
      throws java.lang.ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.mercadologicos.NivelMercadologicoTransacao");
   }

   public Field[] getFields()
   {
      return fields;
   }
}
