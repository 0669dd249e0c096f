/*
 * Pairs a Data chosen on a screen with the button that closed it. Both are fixed by the
 * constructor and can be changed later through the setters.
 */
package com.fensaro.components.av.screens;

import com.fensaro.info.datas.Data;

public class RetornoTelaSolicitaData
{
    public static final int BUTTON_OK = 0;
    public static final int BUTTON_CANCEL = 1;
    
    private Data data;
    /**
     * The constructor always replaces this BUTTON_CANCEL default, and any int is accepted.
     */
    private int tipoRetorno = BUTTON_CANCEL;

    public RetornoTelaSolicitaData(Data data, int tipoRetorno)
    {
        setData(data);
        setTipoRetorno(tipoRetorno);
    }

    public Data getData()
    {
        return data;
    }

    public int getTipoRetorno()
    {
        return tipoRetorno;
    }

    public void setData(Data newData)
    {
        data = newData;
    }

    public void setTipoRetorno(int newTipoRetorno)
    {
        tipoRetorno = newTipoRetorno;
    }
}
