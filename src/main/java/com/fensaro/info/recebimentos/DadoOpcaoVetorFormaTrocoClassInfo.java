/*
 * Registers DadoOpcaoVetorFormaTroco with com.odi. It declares one class-typed field, valor of
 * type DadosFormaTroco, and create returns a new instance built with this ClassInfo for the store
 * to fill.
 */
package com.fensaro.info.recebimentos;

import com.odi.Field;

public final class DadoOpcaoVetorFormaTrocoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] $ODIFields = {
    Field.createClass("valor", "com.fensaro.info.recebimentos.DadosFormaTroco"),
  };


  
  public com.odi.IPersistent create() {
    return new com.fensaro.info.recebimentos.DadoOpcaoVetorFormaTroco(this);
  }



  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.DadoOpcaoVetorFormaTroco");
  }



  
   public com.odi.Field[] getFields() { return $ODIFields; }

}
