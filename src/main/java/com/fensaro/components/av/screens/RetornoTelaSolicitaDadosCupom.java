/*
 * Carries the values a screen collects: a Data, a component number, an nsu value and the button
 * pressed. All of them are supplied together through the single constructor, and setters can
 * change them afterwards.
 */
package com.fensaro.components.av.screens;

import com.fensaro.info.datas.Data;

public class RetornoTelaSolicitaDadosCupom
{
    public static final int BUTTON_OK = 0;
    public static final int BUTTON_CANCEL = 1;
    
    private Data data;
    private int numeroComponente;
    private int nsu;
    /**
     * The constructor always overwrites this BUTTON_CANCEL default with its argument.
     * setTipoRetorno accepts any int.
     */
    private int tipoRetorno = BUTTON_CANCEL;

    public Data getData()
    {
        return data;
    }

    public int getNsu()
    {
        return nsu;
    }

    public int getNumeroComponente()
    {
        return numeroComponente;
    }

    public void setData(Data newData)
    {
        data = newData;
    }

    public void setNsu(int newNsu)
    {
        nsu = newNsu;
    }

    public void setNumeroComponente(int newNumeroComponente)
    {
        numeroComponente = newNumeroComponente;
    }
    
    /**
     * The caixa argument is stored as numeroComponente. Each value goes through its setter, so a
     * setter that gains checks would apply here too.
     */
    public RetornoTelaSolicitaDadosCupom(Data data, int caixa, int nsu, int tipoRetorno)
    {
        setData(data);
        setNumeroComponente(caixa);
        setNsu(nsu);
        setTipoRetorno(tipoRetorno);
    }

    /**
     * Métodos get
     */
    public int getTipoRetorno()
    {
        return tipoRetorno;
    }
    
    public void setTipoRetorno(int newTipoRetorno)
    {
        tipoRetorno = newTipoRetorno;
    }
}
