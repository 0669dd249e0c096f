package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoNumeroDocInvalido.<br>
 *<br>
 * Exceção referente a inconsistência no número do doc de uma
 * transação.
 *
 */
public class ExcecaoNumeroDocInvalido extends ExcecaoStringInvalido
{

  /**
   * With no argument, the exception carries the message code TRPA07.
   */
  public ExcecaoNumeroDocInvalido()
  {
    super("TRPA07");
  }
  
  public ExcecaoNumeroDocInvalido(String codigo)
  {
    super(codigo);
  }

}
