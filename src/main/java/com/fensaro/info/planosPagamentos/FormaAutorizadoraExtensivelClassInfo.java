/*
 * Lays out FormaAutorizadoraExtensivel for ObjectStore: create builds an empty instance, and
 * getFields lists only the three arrays the subclass adds.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FormaAutorizadoraExtensivelClassInfo extends ClassInfo {
   private static Field[] fields;

   public IPersistent create() {
      return new FormaAutorizadoraExtensivel(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.planosPagamentos.FormaAutorizadoraExtensivel");
   }

   public Field[] getFields() {
      return fields;
   }

   static {
      // The order fixes indices 1 to 3 (atributosBooleanos, atributosLong, atributosObject) for
      // the subclass; FormaAutorizadoraClassInfo describes the inherited fields.
      fields = new Field[]{Field.createBooleanArray("atributosBooleanos", 1), Field.createLongArray("atributosLong", 1), Field.createClassArray("atributosObject", "java.lang.Object", 1)};
   }
}
