/*
 * Describes the stored layout of the extended discount type to the persistence layer: create
 * builds an instance through its ClassInfo constructor, and getFields reports its three array
 * fields.
 */
package com.fensaro.info.produtos.desconto;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TipoDescontoProdutoMercadologicoExtensivelClassInfo extends ClassInfo
{

   private static Field[] fields;

   public IPersistent create()
   {
      return new TipoDescontoProdutoMercadologicoExtensivel(this);
   }

   public Class getClassDescriptor() throws java.lang.ClassNotFoundException
   {
      return Class.forName("com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel");
   }

   public Field[] getFields()
   {
      return fields;
   }

   static
   {
      // The names and order here must match the array positions read and written by
      // initializeContents and flushContents.
      fields = (new Field[] { Field.createBooleanArray("atributosBoolean", (byte) 1),
            Field.createLongArray("atributosLong", (byte) 1),
            Field.createClassArray("atributosObject", "java.lang.Object", (byte) 1)

      });
   }
}
