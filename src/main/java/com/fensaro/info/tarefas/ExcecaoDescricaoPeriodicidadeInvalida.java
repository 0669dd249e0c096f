package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que representa a excecao correspondente a uma descricao da periodicidade
 * de execucao de um tarefa invalida.
 */
public class ExcecaoDescricaoPeriodicidadeInvalida extends ExcecaoLocal
{

  /**
   * With no argument, the default code is AG03.
   */
  public ExcecaoDescricaoPeriodicidadeInvalida()
  {
    super ("AG03");
  }

  public ExcecaoDescricaoPeriodicidadeInvalida (String codigo)
  {

    super (codigo);
  }

}
