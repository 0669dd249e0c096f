/*
 * Records only which button closed its screen, starting at BUTTON_OK. setTipoRetorno stores any
 * int without checking it against the two constants.
 */
package com.fensaro.components.av.screens;

public class RetornoTelaProcessaPlanoForma
{
    
    //Atributos
    private int tipoRetorno = 0;
    
    //BUTTONs
    public final static int BUTTON_OK = 0;
    public final static int BUTTON_CANCEL = 1;
    
    public int getTipoRetorno()
    {
        return tipoRetorno;
    }
    
    public void setTipoRetorno(int newTipoRetorno)
    {
        tipoRetorno = newTipoRetorno;
    }
}
