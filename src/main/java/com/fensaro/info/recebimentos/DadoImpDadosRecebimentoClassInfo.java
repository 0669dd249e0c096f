/*
 * Describes the abstract DadoImpDadosRecebimento to com.odi: it has no persistent fields, and
 * create returns null because an abstract class cannot be instantiated.
 */
package com.fensaro.info.recebimentos;

public final class DadoImpDadosRecebimentoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] $ODIFields = {

  };


  
  public com.odi.IPersistent create() {
    return null;
  }



  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.DadoImpDadosRecebimento");
  }



  
   public com.odi.Field[] getFields() { return $ODIFields; }

}
