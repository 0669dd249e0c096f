/*
 * Extends ExcecaoStringInvalido. The no-argument constructor passes the fixed string "TRVE07"; the
 * other passes the caller's string.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class ExcecaoFonteQuantidadeInvalida extends ExcecaoStringInvalido 
{

  public ExcecaoFonteQuantidadeInvalida()
  {
    super("TRVE07");
  }

  public ExcecaoFonteQuantidadeInvalida(String string)
  {
    super(string);
  }
}
