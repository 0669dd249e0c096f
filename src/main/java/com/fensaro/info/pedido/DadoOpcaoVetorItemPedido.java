/*
 * Wraps one DadoItemPedido as a vector option; getValor and setValor read and write the plain
 * field directly.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;

public class DadoOpcaoVetorItemPedido extends DadoOpcaoVetorGeral {
  
  private DadoItemPedido itemPedido;
  
  public DadoOpcaoVetorItemPedido(){
    
  }
  
  public DadoItemPedido getValor() {
    return itemPedido;
  }  
  
  public void setValor(DadoItemPedido novoValor) {
    itemPedido = novoValor;
  }    
  
}
