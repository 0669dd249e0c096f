/*
 * Registers DadoOpcaoVetorRecebimentoCheque with com.odi. It declares one class-typed field,
 * recebimentoCheque of type DadoRecebimentoCheque, and its create builds instances through the
 * constructor that takes this ClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.odi.Field;

public final class DadoOpcaoVetorRecebimentoChequeClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] $ODIFields = {
    Field.createClass("recebimentoCheque", "com.fensaro.info.recebimentos.DadoRecebimentoCheque"),
  };


  
  public com.odi.IPersistent create() {
    return new com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque(this);
  }



  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque");
  }



  
   public com.odi.Field[] getFields() { return $ODIFields; }

}
