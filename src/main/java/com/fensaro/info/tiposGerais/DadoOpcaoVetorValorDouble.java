/*
 * Declares an option-vector subclass holding a CSIBigDecimal that starts at zero, with only a
 * no-arg constructor.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.CSIBigDecimal;

public class DadoOpcaoVetorValorDouble
    extends
    DadoOpcaoVetor
{
  private CSIBigDecimal valor = CSIBigDecimal.getZero();

  public DadoOpcaoVetorValorDouble()
  {
    super();
  }
}
