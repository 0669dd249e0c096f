/*
 * Registers DadoOpcaoVetorRecebimentoTEFCreditoMagnetico with com.odi. It declares one class-typed
 * field, recebimentoTEFCreditoMagnetico of type DadoRecebimentoTEFCreditoMagnetico, and a create
 * that builds instances through the constructor that takes this ClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.odi.Field;

public final class DadoOpcaoVetorRecebimentoTEFCreditoMagneticoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] $ODIFields = {
    Field.createClass("recebimentoTEFCreditoMagnetico", "com.fensaro.info.recebimentos.DadoRecebimentoTEFCreditoMagnetico"),
  };


  
  public com.odi.IPersistent create() {
    return new com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico(this);
  }



  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico");
  }



  
   public com.odi.Field[] getFields() { return $ODIFields; }

}
