/*
 * Describes the abstract DadoOpcaoVetorImpDadosRecebimento to com.odi: it has no persistent fields
 * of its own, and create returns null because abstract classes cannot be instantiated.
 */
package com.fensaro.info.recebimentos;

public final class DadoOpcaoVetorImpDadosRecebimentoClassInfo extends com.odi.ClassInfo {

  private static com.odi.Field[] $ODIFields = {

  };


  
  public com.odi.IPersistent create() {
    return null;
  }



  
  public Class getClassDescriptor() throws ClassNotFoundException {
    return Class.forName("com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento");
  }



  
   public com.odi.Field[] getFields() { return $ODIFields; }

}
