/*
 * Thrown by DiaMeses.setSignificado when the meaning is null or empty; the default code is AG11,
 * otherwise the caller's code.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoSignificadoDiaMesesInvalido extends ExcecaoLocal
{
  public ExcecaoSignificadoDiaMesesInvalido()
  {
    super("AG11");
  }

  public ExcecaoSignificadoDiaMesesInvalido(String codigo)
  {
    super(codigo);
  }

}
