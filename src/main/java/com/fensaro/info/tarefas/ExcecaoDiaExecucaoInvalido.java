/*
 * Thrown by DiaMeses.setValorDia for values outside 0 to 31; the default code is AG04, otherwise
 * the caller's.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDiaExecucaoInvalido extends ExcecaoLocal
{

  public ExcecaoDiaExecucaoInvalido()
  {
    super("AG04");
  }

  public ExcecaoDiaExecucaoInvalido(String codigo)
  {

    super(codigo);
  }

}
