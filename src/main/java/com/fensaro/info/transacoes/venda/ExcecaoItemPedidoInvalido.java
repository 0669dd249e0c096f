/*
 * Extends ExcecaoLocal. The no-argument constructor passes the fixed string "TRVE03"; the other
 * passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoItemPedidoInvalido extends ExcecaoLocal 
{

  public ExcecaoItemPedidoInvalido()
  {
    super("TRVE03");
  }

  public ExcecaoItemPedidoInvalido(String string)
  {
    super(string);
  }
}
