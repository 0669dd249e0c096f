package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoCodigoBancoInvalido.<br>
 *<br>
 * Exceção referente a inconsistência no código de um banco.
 *
 */
public class ExcecaoCodigoBancoInvalido extends ExcecaoStringInvalido
{

  /**
   * With no argument, the exception carries the message code TRPA15.
   */
  public ExcecaoCodigoBancoInvalido()
  {
    super("TRPA15");
  }
  
  public ExcecaoCodigoBancoInvalido(String codigo)
  {
    super(codigo);
  }

}
