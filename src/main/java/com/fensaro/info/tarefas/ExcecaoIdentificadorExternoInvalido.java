/*
 * ExcecaoLocal with default code AG06; the second constructor passes a caller-chosen code
 * unchanged to ExcecaoLocal.
 */
package com.fensaro.info.tarefas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoIdentificadorExternoInvalido extends ExcecaoLocal
{

  public ExcecaoIdentificadorExternoInvalido()
  {
    super("AG06");
  }

  public ExcecaoIdentificadorExternoInvalido(String codigo)
  {

    super(codigo);
  }

}
