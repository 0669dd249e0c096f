package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;

/**
 * Dado que contém o valor de um <code>TotalSangrado</code>.
 * 
 * Esta classe implementa somente setters e getters que acessam a variável
 * <code>totalSangrado</code>. A classe <code>Dado</code> é a classe "mãe" destas
 * classes.
 * 
 * <p>
 */
public class DadoTotalSangrado
extends Dado
{             
    /**
     * Unlike DadoTotalOperador, this field is not persisted through the store and the getter needs
     * no fetch.
     */
    private TotalSangrado totalSangrado;

    /**
     * Retorna o total sangrado.     
     */
    public TotalSangrado getValor()
    {
      return totalSangrado;
    }    

    public void setValor (TotalSangrado novoValor)
    {
      totalSangrado = novoValor;
      // Marks the Dado as changed so callers can detect the new value.
      setAltera(true);
    }
}
