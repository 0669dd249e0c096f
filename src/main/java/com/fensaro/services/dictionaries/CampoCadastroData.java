/*
 * Registry field holding a Data value that stays null until set, tagged CAD_DATA and "Data".
 */
package com.fensaro.services.dictionaries;

import com.fensaro.info.datas.Data;

public class CampoCadastroData extends CampoCadastro
{
  private Data data;
  
  public Data getData()
  {
  	return this.data;  	
  }
  
  public int getIntTipoCampoCadastro()
  {
  	return CAD_DATA;
  }
  
  public String getStringTipoCampoCadastro()
  {
    return CADASTRO_DATA;
  }
  
  public void setData(Data novaData)
  {
  	this.data = novaData;
  }
}
