/*
 * ExcecaoLocal with default code AG15; the String constructor substitutes a caller-chosen code for
 * it.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoValorPeriodicidadeInvalido extends ExcecaoLocal
{
  public ExcecaoValorPeriodicidadeInvalido()
  {
    super ("AG15");
  }

  public ExcecaoValorPeriodicidadeInvalido (String codigo)
  {

    super (codigo);
  }

}
