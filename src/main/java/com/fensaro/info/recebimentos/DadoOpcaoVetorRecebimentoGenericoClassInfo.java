/*
 * Registers DadoOpcaoVetorRecebimentoGenerico with com.odi. It declares one class-typed field,
 * recebimentoGenerico of type DadoRecebimentoGenerico, plus a create that builds new instances
 * through the ClassInfo constructor.
 */
package com.fensaro.info.recebimentos;

import com.odi.Field;

public final class DadoOpcaoVetorRecebimentoGenericoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] $ODIFields = {
    Field.createClass("recebimentoGenerico", "com.fensaro.info.recebimentos.DadoRecebimentoGenerico"),
  };


  
  public com.odi.IPersistent create() {
    return new com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico(this);
  }



  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico");
  }



  
   public com.odi.Field[] getFields() { return $ODIFields; }

}
