/*
 * Persistence metadata for TransacaoErroRN: it declares no fields of its own, creates instances
 * through their ClassInfo constructor, and names the described class.
 */
package com.fensaro.info.transacoes.erro;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class TransacaoErroRNClassInfo extends ClassInfo {
   private static Field[] fields = {
   };
   public IPersistent create() { return new TransacaoErroRN(this); }
   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.transacoes.erro.TransacaoErroRN");
   }
   public Field[] getFields() { return fields; }
}
