/*
 * Pairs a simple currency with a date-time and derives its registry key from both. getChaveString
 * builds on getChave, so both need the moeda field set beforehand.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

public class ItemHistoricoMoeda extends ObjetoCadastro implements IntDados
{
  /**
   * Creates a new ItemHistoricoMoeda.
   */
  public ItemHistoricoMoeda()
  {
  }

  /**
   * Creates a new ItemHistoricoMoeda.
   * @param parMoeda
   * @param parDataHoraItem
   */
  public ItemHistoricoMoeda(MoedaSimples parMoeda,Data parDataHoraItem)
  {
			
  }
			
  public Chave getChave()
  {
    // Appends the date-time's string form to the currency code, so code 001 gives a key starting
    // with 001. A null date appends the text null, and a null moeda throws.
    return new ChaveString(new StringBuffer(String.valueOf(moeda.getCodigo())).append(getDataHoraItem()).toString());
  }
			
  public String getChaveString()
  {
    return getChave().toString();
  }

  public DadosGerais getDados()
  {
    return null;
  }

  public Data getDataHoraItem()
  {
    return dataHoraItem;
  }

  public MoedaSimples getMoeda()
  {
    return moeda;
  }

  public void setDataHoraItem(Data novaDataHoraItem)
  {
    
  }
  
  private Data dataHoraItem;
  public MoedaSimples moeda;
}
