package com.fensaro.info.moeda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoSimboloInvalido extends ExcecaoLocal
{
  /**
   * Creates a new ExcecaoSimboloInvalido.
   */
  public ExcecaoSimboloInvalido()
  {
    // The no-argument form always carries the code "TG09", the same code Moeda passes for an empty
    // symbol.
    super("TG09");
  }

  /**
   * Creates a new ExcecaoSimboloInvalido.
   * @param parCodigo
   */
  public ExcecaoSimboloInvalido(String parCodigo)
  {
    super(parCodigo);
  }
}
