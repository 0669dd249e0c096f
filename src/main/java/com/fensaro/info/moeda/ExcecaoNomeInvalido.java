package com.fensaro.info.moeda;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNomeInvalido extends ExcecaoLocal
{

  /**
   * Creates a new ExcecaoNomeInvalido.
   */
  public ExcecaoNomeInvalido()
  {
    // The no-argument form always carries the code "TG08"; Moeda also uses "TG36" for an invalid
    // name through the other constructor.
    super("TG08");
  }

  /**
   * Creates a new ExcecaoNomeInvalido.
   * @param parCodigo
   */
  public ExcecaoNomeInvalido(String parCodigo)
  {
    super(parCodigo);
  }

}
