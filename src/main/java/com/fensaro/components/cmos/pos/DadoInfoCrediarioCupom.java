/*
 * Holds one String array, cupom, stored and returned as the same reference, not copied.
 */
package com.fensaro.components.cmos.pos;

public class DadoInfoCrediarioCupom
{
  private String[] cupom;

  public DadoInfoCrediarioCupom()
  {
    super();
  }

  public String[] getCupom()
  {
    return cupom;
  }

  public void setCupom(String[] newCupom)
  {
    this.cupom = newCupom;
  }
}
