package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoCGCEmpresaInvalido.<br>
 *<br>
 * Exceção referente a inconsistência no CGC de uma empresa.
 *
 */
public class ExcecaoCGCEmpresaInvalido extends ExcecaoStringInvalido
{

  /**
   * With no argument, the exception carries the message code TRPA12.
   */
  public ExcecaoCGCEmpresaInvalido()
  {
    super("TRPA12");
  }
  
  public ExcecaoCGCEmpresaInvalido(String codigo)
  {
    super(codigo);
  }

}
