/*
 * Describes FaixaFator's persistent layout to ObjectStore: create builds an empty instance through
 * its ClassInfo constructor, and getFields returns the stored field list.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FaixaFatorClassInfo extends ClassInfo {
   private static Field[] fields;

   public IPersistent create() {
      return new FaixaFator(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.planosPagamentos.FaixaFator");
   }

   public Field[] getFields() {
      return fields;
   }

   static {
      // The array order sets indices 1 to 4, which FaixaFator's initializeContents and
      // flushContents use.
      fields = new Field[]{Field.createInt("ODITheHashCode"), Field.createInt("diasInicio"), Field.createInt("diasFinal"), Field.createClass("fator", "com.fensaro.util.CSIBigDecimal")};
   }
}
