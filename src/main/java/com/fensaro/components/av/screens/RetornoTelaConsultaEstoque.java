/*
 * Holds the result of a stock lookup screen: the button that closed it, the product code that was
 * queried and the response table. The screen fills these through setters and callers read them
 * back; codigoProduto and tabelaResposta stay null until set.
 */
package com.fensaro.components.av.screens;

import com.fensaro.util.CSIHashMap;

public class RetornoTelaConsultaEstoque
{
    private int tipoRetorno = 0;
    
    public final static int BUTTON_OK = 0;
    public final static int BUTTON_CANCEL = 1;
    
    public int getTipoRetorno()
    {
        return tipoRetorno;
    }
    
    public void setTipoRetorno(int newTipoRetorno)
    {
        // Other codes are dropped, so tipoRetorno keeps its previous value, which is 0 at the
        // start.
        if(newTipoRetorno == BUTTON_OK || newTipoRetorno == BUTTON_CANCEL)
        {
            tipoRetorno = newTipoRetorno;
        }
    }
    
    public String codigoProduto;
    
    public String getCodigoProduto()
    {
        return codigoProduto;
    }
    
    private CSIHashMap tabelaResposta;
    
    public CSIHashMap getTabelaResposta()
    {
        return tabelaResposta;
    }
    
    public void setCodigoProduto(String newCodigoProduto)
    {
        codigoProduto = newCodigoProduto;
    }
    
    public void setTabelaResposta(CSIHashMap newTabelaResposta)
    {
        tabelaResposta = newTabelaResposta;
    }
}
