package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe correspondente a uma excecao relacionada a tentativa de
 * cadastramento de uma tarefa padrao com algum problema no nome.
 */
public class ExcecaoNomeTarefaPadraoInvalido extends ExcecaoLocal
{
  /**
   * With no argument, the default code is AG09.
   */
  public ExcecaoNomeTarefaPadraoInvalido()
  {
    super ("AG09");
  }

  public ExcecaoNomeTarefaPadraoInvalido (String codigo)
  {

    super (codigo);
  }

}
