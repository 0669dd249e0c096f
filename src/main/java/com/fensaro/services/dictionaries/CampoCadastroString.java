/*
 * Registry field holding a String value that stays null until set, tagged CAD_STRING and "String".
 */
package com.fensaro.services.dictionaries;

public class CampoCadastroString extends CampoCadastro
{
  private String valor;
  
  public int getIntTipoCampoCadastro()
  {
  	return CAD_STRING;
  }

  public String getStringTipoCampoCadastro()
  {
    return CADASTRO_STRING;
  }
  
  public String getValor()
  {
  	return this.valor;
  }
  
  public void setValor(String novoValor)
  {
  	this.valor = novoValor;
  }
}
