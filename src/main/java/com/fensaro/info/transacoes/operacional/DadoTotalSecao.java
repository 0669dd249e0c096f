package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;

/**
 * Dado que contém o valor de um <code>TotalSecao</code>.
 * <p>
 */
public class DadoTotalSecao
extends Dado
{             
    /**
     * Plain field without store fetch or dirty handling.
     */
    private TotalSecao totalSecao;

    /**
     * Retorna o total da seção.     
     */
    public TotalSecao getValor()
    {
      return totalSecao;
    }    

    public void setValor (TotalSecao novoValor)
    {
      totalSecao = novoValor;
      // Flags the Dado as changed after the new total is set.
      setAltera(true);
    }
}
