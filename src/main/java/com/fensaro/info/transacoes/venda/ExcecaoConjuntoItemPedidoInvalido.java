/*
 * Extends ExcecaoLocal with a single constructor that passes the caller's string straight to it.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoConjuntoItemPedidoInvalido extends ExcecaoLocal 
{

  public ExcecaoConjuntoItemPedidoInvalido(String string)
  {
    super(string);
  }
}
