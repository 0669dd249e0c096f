/*
 * Extends ExcecaoLocal. The no-argument constructor passes the fixed string "TRVE10"; the other
 * passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoEmissaoCupomInvalido extends ExcecaoLocal 
{

  public ExcecaoEmissaoCupomInvalido()
  {
    super("TRVE10");
  }

  public ExcecaoEmissaoCupomInvalido(String string)
  {
    super(string);
  }
}
