/*
 * Thrown by setDataHoraInicial when the date is null; the default code is AG02, otherwise the
 * caller's code.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoDataHoraInvalida extends ExcecaoLocal
{
  public ExcecaoDataHoraInvalida()
  {
    super ("AG02");
  }

  public ExcecaoDataHoraInvalida (String codigo)
  {

    super (codigo);
  }

}
