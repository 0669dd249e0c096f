/*
 * Describes the abstract DadoImpRecebimento to com.odi with an empty field list, and create
 * returns null because no instance of an abstract class can be built.
 */
package com.fensaro.info.recebimentos;

public final class DadoImpRecebimentoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] $ODIFields = {

  };


  
  public com.odi.IPersistent create() {
    return null;
  }



  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.DadoImpRecebimento");
  }



  
   public com.odi.Field[] getFields() { return $ODIFields; }

}
