/*
 * Registry field holding a CSIBigDecimal that starts at zero. It uses the same CAD_DOUBLE and
 * "Double" tag pair as CampoCadastroDouble.
 */
package com.fensaro.services.dictionaries;

import com.fensaro.util.CSIBigDecimal;

public class CampoCadastroCSIBigDecimal extends CampoCadastro
{
  private CSIBigDecimal valor = CSIBigDecimal.getZero();
  
  public int getIntTipoCampoCadastro()
  {
  	return CAD_DOUBLE;
  }
  
  public String getStringTipoCampoCadastro()
  {
    return CADASTRO_DOUBLE;
  }
  
  public CSIBigDecimal getValor()
  {
  	return this.valor;
  }
  
  public void setValor(CSIBigDecimal novoValor)
  {
  	this.valor = novoValor;
  }
}
