/*
 * Extends ExcecaoLocal. The no-argument constructor passes the fixed string "TRVE08"; the other
 * forwards the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoItemInvalido extends ExcecaoLocal 
{

  public ExcecaoItemInvalido()
  {
    super("TRVE08");
  }

  public ExcecaoItemInvalido(String string)
  {
    super(string);
  }
}
