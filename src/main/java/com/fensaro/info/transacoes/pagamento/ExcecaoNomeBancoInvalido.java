package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoNomeBancoInvalido.<br>
 *<br>
 * Exceção referente a inconsistência no nome do banco de uma
 * transação.
 *
 */
public class ExcecaoNomeBancoInvalido extends ExcecaoStringInvalido
{

  /**
   * With no argument, the exception carries the message code TRPA04.
   */
  public ExcecaoNomeBancoInvalido()
  {
    super("TRPA04");
  }
  
  public ExcecaoNomeBancoInvalido(String codigo)
  {
    super(codigo);
  }

}
