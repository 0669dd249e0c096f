/*
 * Describes the persistent layout of DadoOpcaoVetorVencimentoFixo to the com.odi store: it has one
 * stored field, valor, of type VencimentoFixo.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoOpcaoVetorVencimentoFixoClassInfo extends ClassInfo {

   private static Field[] fields = {
        Field.createClass("valor", "com.fensaro.info.planosPagamentos.VencimentoFixo"),
   };

   /**
    * Builds an instance bound to this descriptor through the ClassInfo-taking constructor, ready
    * for the store to fill.
    */
   public IPersistent create() {
       return new DadoOpcaoVetorVencimentoFixo(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
       return java.lang.Class.forName("com.fensaro.info.planosPagamentos.DadoOpcaoVetorVencimentoFixo");
   }

   public Field[] getFields() {
       return fields;
   }
}
