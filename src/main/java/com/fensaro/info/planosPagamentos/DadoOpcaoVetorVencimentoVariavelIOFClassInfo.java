/*
 * Persistence descriptor for DadoOpcaoVetorVencimentoVariavelIOF, whose single stored field,
 * valor, is typed VencimentoVariavelIOF. create builds instances through the ClassInfo
 * constructor, and getClassDescriptor loads the class by name.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorVencimentoVariavelIOFClassInfo extends ClassInfo {

   private static Field[] fields = {
        Field.createClass("valor", "com.fensaro.info.planosPagamentos.VencimentoVariavelIOF"),
   };

   public IPersistent create() {
       return new DadoOpcaoVetorVencimentoVariavelIOF(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
       return java.lang.Class.forName("com.fensaro.info.planosPagamentos.DadoOpcaoVetorVencimentoVariavelIOF");
   }

   public Field[] getFields() {
       return fields;
   }
}
