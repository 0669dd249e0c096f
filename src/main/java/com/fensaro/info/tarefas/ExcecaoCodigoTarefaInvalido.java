/*
 * ExcecaoLocal carrying code AG01 by default, the same default as ExcecaoCodigoFeriadoInvalido, or
 * a code the caller passes.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCodigoTarefaInvalido extends ExcecaoLocal
{
  public ExcecaoCodigoTarefaInvalido()
  {
    super ("AG01");
  }

  public ExcecaoCodigoTarefaInvalido (String codigo)
  {

    super (codigo);
  }

}
