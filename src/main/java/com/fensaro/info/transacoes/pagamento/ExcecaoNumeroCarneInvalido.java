package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 *
 * Exceção ExcecaoNumeroCarneInvalido.<br>
 *<br>
 * Exceção referente a inconsistência no número do carnê.
 *
 */
public class ExcecaoNumeroCarneInvalido extends ExcecaoLocal
{

  /**
   * With no argument, the exception carries the message code TRPA21.
   */
  public ExcecaoNumeroCarneInvalido()
  {
    super("TRPA21");
  }
  
  public ExcecaoNumeroCarneInvalido(String codigo)
  {
    super(codigo);
  }

}
