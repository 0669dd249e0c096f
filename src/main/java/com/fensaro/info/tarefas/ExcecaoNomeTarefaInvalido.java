package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Excecao para tarefa que tenha a propriedade <b>nome</b> invalida.
 */
public class ExcecaoNomeTarefaInvalido extends ExcecaoLocal
{

  /**
   * With no argument, the default code is AG08.
   */
  public ExcecaoNomeTarefaInvalido()
  {
    super ("AG08");
  }

  public ExcecaoNomeTarefaInvalido (String codigo)
  {
    super (codigo);
  }

}
