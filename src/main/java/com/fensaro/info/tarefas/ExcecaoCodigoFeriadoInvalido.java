package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que representa a excecao correspondente a um codigo de feriado invalido.
 */
public class ExcecaoCodigoFeriadoInvalido extends ExcecaoLocal
{

  /**
   * With no argument, the default code is AG01.
   */
  public ExcecaoCodigoFeriadoInvalido()
  {
    super ("AG01");
  }

  public ExcecaoCodigoFeriadoInvalido (String codigo)
  {

    super (codigo);
  }

}
