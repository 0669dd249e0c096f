/*
 * Registers DadoOpcaoVetorDadoGenerico with com.odi. It declares one class-typed field, valor of
 * type DadoGenerico, and its create builds instances through the constructor that takes this
 * ClassInfo.
 */
package com.fensaro.info.recebimentos;

import com.odi.Field;

public final class DadoOpcaoVetorDadoGenericoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] $ODIFields = {
    Field.createClass("valor", "com.fensaro.info.recebimentos.DadoGenerico"),
  };


  
  public com.odi.IPersistent create() {
    return new com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico(this);
  }



  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.DadoOpcaoVetorDadoGenerico");
  }



  
   public com.odi.Field[] getFields() { return $ODIFields; }

}
