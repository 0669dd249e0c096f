/*
 * Signals an invalid card type, using default code TRPA17 or a code the caller passes.
 */
package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

public class ExcecaoTipoCartaoInvalido extends ExcecaoStringInvalido
{

  public ExcecaoTipoCartaoInvalido()
  {
    super("TRPA17");
  }

  public ExcecaoTipoCartaoInvalido(String codigo)
  {
    super(codigo);
  }
}
