/*
 * Registry field holding an int value that defaults to 0, tagged CAD_INT and "int".
 */
package com.fensaro.services.dictionaries;

public class CampoCadastroInt extends CampoCadastro
{
  private int valor;
  
  public int getIntTipoCampoCadastro()
  {
  	return CAD_INT;
  }
  
  public String getStringTipoCampoCadastro()
  {
    return CADASTRO_INT;
  }
  
  public int getValor()
  {
  	return this.valor;
  }
  
  public void setValor(int novoValor)
  {
  	this.valor = novoValor;
  }
}
