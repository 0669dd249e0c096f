/*
 * Tells ObjectStore how to build and lay out a FormaAutorizadora: create makes an empty instance
 * through the ClassInfo constructor, and getFields returns the static field list.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class FormaAutorizadoraClassInfo extends ClassInfo {
   private static Field[] fields;

   public IPersistent create() {
      return new FormaAutorizadora(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.planosPagamentos.FormaAutorizadora");
   }

   public Field[] getFields() {
      return fields;
   }

   static {
      // The order fixes indices 1 to 5 as hash code, forma, autorizadora, nomeAutorizadora and
      // nomeForma, which FormaAutorizadora reads and writes in the same order.
      fields = new Field[]{Field.createInt("ODITheHashCode"), Field.createClass("forma", "com.fensaro.info.tiposGerais.ChaveInteira"), Field.createClass("autorizadora", "com.fensaro.info.tiposGerais.ChaveString"), Field.createString("nomeAutorizadora"), Field.createString("nomeForma")};
   }
}
