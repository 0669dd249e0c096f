package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que representa a excecao que define um codigo de tarefa padrao invalido.
 */
public class ExcecaoCodigoTarefaPadraoInvalido extends ExcecaoLocal
{

  /**
   * With no argument, the default code is AG16.
   */
  public ExcecaoCodigoTarefaPadraoInvalido()
  {
    super ("AG16");
  }

  public ExcecaoCodigoTarefaPadraoInvalido (String codigo)
  {
    super (codigo);
  }

}
