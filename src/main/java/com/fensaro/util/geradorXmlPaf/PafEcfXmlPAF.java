/*
 * Carries the credential number that is written as NumeroCredenciamento. It starts empty until
 * geraXML sets it from the store's state.
 */
package com.fensaro.util.geradorXmlPaf;

public class PafEcfXmlPAF
{
  public PafEcfXmlPAF()
  {
    numeroCredenciamento = "";
  }

  public String getNumeroCredenciamento()
  {
    return numeroCredenciamento;
  }

  public void setNumeroCredenciamento(String numeroCredenciamento)
  {
    this.numeroCredenciamento = numeroCredenciamento;
  }

  private String numeroCredenciamento;
}
