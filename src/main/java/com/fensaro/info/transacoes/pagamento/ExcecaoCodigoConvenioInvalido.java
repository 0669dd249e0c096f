package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoCodigoConvenioInvalido.<br>
 *<br>
 * Exceção referente a inconsistência no código de convênio.
 *
 */
public class ExcecaoCodigoConvenioInvalido extends ExcecaoStringInvalido
{

  /**
   * With no argument, the exception carries the message code TRPA14.
   */
  public ExcecaoCodigoConvenioInvalido()
  {
    super("TRPA14");
  }
  
  public ExcecaoCodigoConvenioInvalido(String codigo)
  {
    super(codigo);
  }

}
