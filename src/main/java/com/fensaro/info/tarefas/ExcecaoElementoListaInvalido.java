package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe correspondente a uma excecao para os casos em que tarefas
 * sob forma de elemento de uma lista estejam invalidas.
 */
public class ExcecaoElementoListaInvalido extends ExcecaoLocal
{
  /**
   * With no argument, the default code is AG12.
   */
  public ExcecaoElementoListaInvalido()
  {
    super("AG12");
  }

  public ExcecaoElementoListaInvalido(String codigo)
  {
    super(codigo);
  }

}
