/*
 * Registry field holding a boolean value that defaults to false, tagged CAD_BOOLEAN and "boolean".
 */
package com.fensaro.services.dictionaries;

public class CampoCadastroBoolean extends CampoCadastro
{
  private boolean valor;
  
  public int getIntTipoCampoCadastro()
  {
  	return CAD_BOOLEAN;
  }
	  
  public String getStringTipoCampoCadastro()
  {
    return CADASTRO_BOOLEAN;
  }
  
  public boolean getValor()
  {
  	return this.valor;
  }
  
  public void setValor(boolean valor)
  {
  	this.valor = valor;
  }
}
