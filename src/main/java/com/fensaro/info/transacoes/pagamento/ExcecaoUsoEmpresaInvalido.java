package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoUsoEmpresaInvalido.<br>
 *<br>
 * Exceção lançada se o uso da empresa não for válido.
 *
 */
public class ExcecaoUsoEmpresaInvalido extends ExcecaoStringInvalido
{

  /**
   * Thrown by EmpresaIPTE.setUsoEmpresa, carrying TRPA02 when no code is given.
   */
  public ExcecaoUsoEmpresaInvalido()
  {
    super("TRPA02");
  }
  
  public ExcecaoUsoEmpresaInvalido(String codigo)
  {
    super(codigo);
  }

}
