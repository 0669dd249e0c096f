/*
 * Registers DadoOpcaoVetorRecebimentoDinheiro with com.odi. It declares one class-typed field,
 * recebimentoDinheiro of type DadoRecebimentoDinheiro, and a create that builds new instances
 * through the ClassInfo constructor.
 */
package com.fensaro.info.recebimentos;

import com.odi.Field;

public final class DadoOpcaoVetorRecebimentoDinheiroClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] $ODIFields = {
    Field.createClass("recebimentoDinheiro", "com.fensaro.info.recebimentos.DadoRecebimentoDinheiro"),
  };


  
  public com.odi.IPersistent create() {
    return new com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro(this);
  }



  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro");
  }



  
   public com.odi.Field[] getFields() { return $ODIFields; }

}
