/*
 * Extends ExcecaoLocal. The no-argument constructor passes the fixed string "TRVE14"; the other
 * passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoValorPorPlanoInvalido extends ExcecaoLocal 
{

  public ExcecaoValorPorPlanoInvalido()
  {
    super("TRVE14");
  }

  public ExcecaoValorPorPlanoInvalido(String string)
  {
    super(string);
  }
}
