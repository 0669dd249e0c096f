/*
 * Extends ExcecaoStringInvalido. The no-argument constructor passes the fixed string "TRVE04"; the
 * other passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class ExcecaoFormaLeituraInvalida extends ExcecaoStringInvalido 
{

  public ExcecaoFormaLeituraInvalida()
  {
    super("TRVE04");
  }

  public ExcecaoFormaLeituraInvalida(String string)
  {
    super(string);
  }
}
