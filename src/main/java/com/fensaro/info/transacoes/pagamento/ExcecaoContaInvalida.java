/*
 * Signals an invalid account, using code TRPA19 by default or a code the caller supplies.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class ExcecaoContaInvalida extends ExcecaoStringInvalido
{

  public ExcecaoContaInvalida()
  {
    super("TRPA19");
  }

  public ExcecaoContaInvalida(String mensagem)
  {
    super(mensagem);
  }
}
