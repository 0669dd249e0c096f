/*
 * Describes the persisted fields of MensagemProcessamentoComponente to the com.odi persistence
 * layer: the fields array names each stored field and its class, create builds an instance bound
 * to this descriptor, and getClassDescriptor resolves the described class by its name.
 */
package com.fensaro.services.comm.mensagens;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class MensagemProcessamentoComponenteClassInfo extends ClassInfo {
   private static Field[] fields = {
                                      Field.createClass("evento","com.fensaro.info.tiposGerais.DadosEventoTransicaoEstado"),
                                      Field.createClass("data","com.fensaro.info.datas.Data"),
                                      };

   public IPersistent create() {
      return new MensagemProcessamentoComponente(this);
   }

   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.services.comm.mensagens.MensagemProcessamentoComponente");
   }

   public Field[] getFields() {
      return fields;
   }

}
