/*
 * ExcecaoLocal with default code AG14; the String constructor substitutes a caller-chosen code for
 * it.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoUnidadePeriodicidadeInvalida extends ExcecaoLocal
{
  public ExcecaoUnidadePeriodicidadeInvalida()
  {
    super ("AG14");
  }

  public ExcecaoUnidadePeriodicidadeInvalida (String codigo)
  {

    super (codigo);
  }

}
