package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Classe que representa a excecao correspondente a um nome de feriado invalido.
 */
public class ExcecaoNomeFeriadoInvalido extends ExcecaoLocal
{

  /**
   * With no argument, the default code is AG08.
   */
  public ExcecaoNomeFeriadoInvalido()
  {
    super("AG08");
  }

  public ExcecaoNomeFeriadoInvalido(String codigo)
  {

    super(codigo);
  }

}
