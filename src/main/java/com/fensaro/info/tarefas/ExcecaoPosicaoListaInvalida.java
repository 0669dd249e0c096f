/*
 * The default code AG12 is shared with ExcecaoElementoListaInvalido and
 * ExcecaoStatusTarefaInvalido; a caller may pass another code.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoPosicaoListaInvalida extends ExcecaoLocal
{

  public ExcecaoPosicaoListaInvalida()
  {
    super("AG12");
  }

  public ExcecaoPosicaoListaInvalida(String codigo)
  {

    super(codigo);
  }

}
