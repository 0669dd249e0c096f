package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoCodigoRemessaInvalido.<br>
 *<br>
 * Exceção referente a inconsistência no código de uma remessa.
 *
 */
public class ExcecaoCodigoRemessaInvalido extends ExcecaoStringInvalido
{

  /**
   * With no argument, the exception carries the message code TRPA13.
   */
  public ExcecaoCodigoRemessaInvalido()
  {
    super("TRPA13");
  }
  
  public ExcecaoCodigoRemessaInvalido(String codigo)
  {
    super(codigo);
  }

}
