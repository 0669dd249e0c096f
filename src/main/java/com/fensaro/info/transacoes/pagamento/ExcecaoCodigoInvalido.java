package com.fensaro.info.transacoes.pagamento;

import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/**
 *
 * Exceção ExcecaoCodigoInvalido.<br>
 *<br>
 * Exceção lançada quando um código não é válido. 
 *
 */
public class ExcecaoCodigoInvalido extends ExcecaoStringInvalido
{

  /**
   * TRPA01 is also the code EmpresaFebraban uses for a null company code.
   */
  public ExcecaoCodigoInvalido()
  {
    super("TRPA01");
  }
  
  public ExcecaoCodigoInvalido(String codigo)
  {
    super(codigo);
  }

}
