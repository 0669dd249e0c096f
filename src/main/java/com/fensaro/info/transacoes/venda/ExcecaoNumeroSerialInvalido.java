/*
 * Extends ExcecaoLocal. The no-argument constructor passes a fixed literal rather than a TRVE
 * code; the other passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNumeroSerialInvalido extends ExcecaoLocal 
{

  public ExcecaoNumeroSerialInvalido()
  {
    super("");
  }

  public ExcecaoNumeroSerialInvalido(String string)
  {
    super(string);
  }
}
