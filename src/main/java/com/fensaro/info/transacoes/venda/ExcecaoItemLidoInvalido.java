/*
 * Extends ExcecaoLocal. The no-argument constructor passes the fixed string "TRVE01"; the other
 * passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoItemLidoInvalido extends ExcecaoLocal 
{

  public ExcecaoItemLidoInvalido()
  {
    super("TRVE01");
  }

  public ExcecaoItemLidoInvalido(String string)
  {
    super(string);
  }
}
