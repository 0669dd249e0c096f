/*
 * ExcecaoLocal defaulting to code AG12, the same default as ExcecaoPosicaoListaInvalida, unless a
 * code is passed.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoStatusTarefaInvalido extends ExcecaoLocal
{

  public ExcecaoStatusTarefaInvalido()
  {
    super("AG12");
  }

  public ExcecaoStatusTarefaInvalido(String codigo)
  {

    super(codigo);
  }

}
