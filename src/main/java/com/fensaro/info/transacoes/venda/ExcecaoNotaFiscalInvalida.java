/*
 * Extends ExcecaoLocal. The no-argument constructor passes the fixed string "TRVE12"; the other
 * passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNotaFiscalInvalida extends ExcecaoLocal 
{

  public ExcecaoNotaFiscalInvalida()
  {
    super("TRVE12");
  }

  public ExcecaoNotaFiscalInvalida(String string)
  {
    super(string);
  }
}
