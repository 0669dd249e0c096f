/*
 * Persistence descriptor for DadosPlanoAVista with one stored field, formaRecebimento of type
 * DadoVetor, which matches slot 0x1 in that class. It also creates instances and looks up the
 * class by name.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadosPlanoAVistaClassInfo extends ClassInfo {

   private static Field[] fields = {
        Field.createClass("formaRecebimento", "com.fensaro.info.tiposGerais.DadoVetor"),
   };

   public IPersistent create() {
       return new DadosPlanoAVista(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
       return java.lang.Class.forName("com.fensaro.info.planosPagamentos.DadosPlanoAVista");
   }

   public Field[] getFields() {
       return fields;
   }
}
