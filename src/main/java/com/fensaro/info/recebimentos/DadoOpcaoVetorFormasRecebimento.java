/*
 * Option holding a FormasRecebimento. Its accessors read and write the field directly, with no
 * store fetch, no dirty marking and no load or flush hooks.
 */
package com.fensaro.info.recebimentos;

public class DadoOpcaoVetorFormasRecebimento extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral {


  private FormasRecebimento valor;

  public DadoOpcaoVetorFormasRecebimento(){}

  public FormasRecebimento getValor() {
    return valor;
  }

  public void setValor( FormasRecebimento newValue) {
    valor = newValue;
  }

}
