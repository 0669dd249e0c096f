/*
 * ExcecaoLocal with default code AG10, or with whatever code the caller supplies instead.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPeriodicidadeInvalida extends ExcecaoLocal
{
  public ExcecaoPeriodicidadeInvalida()
  {
    super ("AG10");
  }

  public ExcecaoPeriodicidadeInvalida (String codigo)
  {

    super (codigo);
  }
}
