package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoEmpresaCreditadaInvalido
 *<br>
 * Exceção lançada se o código de empresa a ser creditada
 * não é válido.
 *
 */
public class ExcecaoEmpresaCreditadaInvalido extends ExcecaoStringInvalido
{

  /**
   * With no argument, the exception carries the message code TRPA06.
   */
  public ExcecaoEmpresaCreditadaInvalido()
  {
    super("TRPA06");
  }
  
  public ExcecaoEmpresaCreditadaInvalido(String codigo)
  {
    super(codigo);
  }

}
