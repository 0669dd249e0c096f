/*
 * Extends ExcecaoLocal. The no-argument constructor passes the fixed string "TRVE06"; the other
 * passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTransPendenciaInvalido extends ExcecaoLocal 
{

  public ExcecaoTransPendenciaInvalido()
  {
    super("TRVE06");
  }

  public ExcecaoTransPendenciaInvalido(String string)
  {
    super(string);
  }
}
