/*
 * Extends ExcecaoLocal. The no-argument constructor passes the fixed string "TRVE13"; the other
 * forwards the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPedidoInvalido extends ExcecaoLocal 
{

  public ExcecaoPedidoInvalido()
  {
    super("TRVE13");
  }

  public ExcecaoPedidoInvalido(String string)
  {
    super(string);
  }
}
