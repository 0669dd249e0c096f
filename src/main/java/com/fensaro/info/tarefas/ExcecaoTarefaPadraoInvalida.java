package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe correspondente a uma excecao relacionada a tentativa de
 * cadastramento de uma tarefa com algum padrao invalido.
 */
public class ExcecaoTarefaPadraoInvalida extends ExcecaoLocal
{
  /**
   * With no argument, the default code is AG13.
   */
  public ExcecaoTarefaPadraoInvalida()
  {
    super ("AG13");
  }

  public ExcecaoTarefaPadraoInvalida (String codigo)
  {

    super (codigo);
  }

}
