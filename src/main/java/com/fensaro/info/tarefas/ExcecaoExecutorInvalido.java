package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que representa a excecao que define um executor de tarefa invalido.
 */
public class ExcecaoExecutorInvalido extends ExcecaoLocal
{

  /**
   * With no argument, the default code is AG05.
   */
  public ExcecaoExecutorInvalido()
  {
    super("AG05");
  }

  public ExcecaoExecutorInvalido(String codigo)
  {

    super(codigo);
  }

}
