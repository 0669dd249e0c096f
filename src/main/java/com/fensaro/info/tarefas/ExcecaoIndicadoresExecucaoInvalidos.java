/*
 * ExcecaoLocal with default code AG07; the String constructor hands any other code straight to
 * ExcecaoLocal.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoIndicadoresExecucaoInvalidos extends ExcecaoLocal
{

  public ExcecaoIndicadoresExecucaoInvalidos()
  {
    super("AG07");
  }

  public ExcecaoIndicadoresExecucaoInvalidos(String codigo)
  {

    super(codigo);
  }

}
