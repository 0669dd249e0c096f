package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoExtratoInvalido.<br>
 *<br>
 * Exceção lançada quando a string extrato não é válida. 
 *
 */
public class ExcecaoExtratoInvalido extends ExcecaoStringInvalido
{
  
  /**
   * With no argument, the exception carries the message code TRPA18.
   */
  public ExcecaoExtratoInvalido()
  {
    super("TRPA18");
  }
  
  public ExcecaoExtratoInvalido(String codigo)
  {
    super(codigo);
  }

}
