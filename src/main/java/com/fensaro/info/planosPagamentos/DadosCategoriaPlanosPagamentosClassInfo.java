/*
 * Persistence descriptor for DadosCategoriaPlanosPagamentos that lists its four stored fields and
 * creates instances for the store to fill.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosCategoriaPlanosPagamentosClassInfo extends ClassInfo {

   /**
    * The entry order nome, multiUso, codigo, planos matches slots 0x1 to 0x4 as read and written
    * by initializeContents and flushContents in DadosCategoriaPlanosPagamentos.
    */
   private static Field[] fields = {
        Field.createClass("nome", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("multiUso", "com.fensaro.info.tiposGerais.DadoBoolean"),
        Field.createClass("codigo", "com.fensaro.info.tiposGerais.DadoString"),
        Field.createClass("planos", "com.fensaro.info.tiposGerais.DadoVetor"),
   };

   public IPersistent create() {
       return new DadosCategoriaPlanosPagamentos(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
       return java.lang.Class.forName("com.fensaro.info.planosPagamentos.DadosCategoriaPlanosPagamentos");
   }

   public Field[] getFields() {
       return fields;
   }
}
