/*
 * Returns what an observation entry screen produced: the free text typed and the button pressed.
 * These start as "" and BUTTON_OK.
 */
package com.fensaro.components.av.screens;

public class RetornoTelaObservacao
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
        // Codes other than BUTTON_OK and BUTTON_CANCEL leave the stored value unchanged.
        if(newTipoRetorno == BUTTON_OK || newTipoRetorno == BUTTON_CANCEL)
        {
            tipoRetorno = newTipoRetorno;
        }
    }    
    
    private String observacao = "";
    
    public String getObservacao()
    {
        return observacao;
    }
    
    public void setObservacao(String novaObservacao)
    {
        observacao = novaObservacao;
    }
}
