/*
 * Extends ExcecaoStringInvalido. The no-argument constructor passes the fixed string "TRVE09"; the
 * other passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class ExcecaoCodigoInvalido extends ExcecaoStringInvalido 
{

  public ExcecaoCodigoInvalido()
  {
    super("TRVE09");
  }

  public ExcecaoCodigoInvalido(String string)
  {
    super(string);
  }
}
