package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoNomeEmpresaInvalido.<br>
 *<br>
 * Exceção referente a inconsistência no nome de uma empresa.
 *
 */
public class ExcecaoNomeEmpresaInvalido extends ExcecaoStringInvalido
{

  /**
   * With no argument, the exception carries the message code TRPA03.
   */
  public ExcecaoNomeEmpresaInvalido()
  {
    super("TRPA03");
  }
  
  public ExcecaoNomeEmpresaInvalido(String codigo)
  {
    super(codigo);
  }

}
