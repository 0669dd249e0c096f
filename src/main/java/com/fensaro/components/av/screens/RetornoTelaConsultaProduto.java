/*
 * Returns a product query screen's outcome: the selected InfoPlanoProduto, a discount and the
 * button pressed.
 */
package com.fensaro.components.av.screens;

import com.fensaro.info.planosPagamentos.InfoPlanoProduto;
import com.fensaro.util.CSIBigDecimal;

public class RetornoTelaConsultaProduto
{
    /**
     * Here OK is 1 and CANCEL is 2, not 0 and 1 as in the other return classes. Compare
     * tipoRetorno only with this class's constants.
     */
    public final static int BUTTON_OK = 1;
    public final static int BUTTON_CANCEL = 2;
    
    public RetornoTelaConsultaProduto()
    {
        
    }
    
    /**
     * Defaults to BUTTON_OK. The discount starts at zero rather than null, and info stays null
     * until setInfo.
     */
    private int tipoRetorno = 1;
    private InfoPlanoProduto info;
    private CSIBigDecimal desconto = CSIBigDecimal.getZero();
    
    public CSIBigDecimal getDesconto()
    {
        return desconto;
    }
    
    public InfoPlanoProduto getInfo()
    {
        return info;
    }
    
    public int getTipoRetorno()
    {
        return tipoRetorno;
    }
    
    public void setDesconto(CSIBigDecimal newDesconto)
    {
        desconto = newDesconto;
    }
    
    public void setInfo(InfoPlanoProduto newInfo)
    {
        info = newInfo;
    }
    
    public void setTipoRetorno(int newTipoRetorno)
    {
        tipoRetorno = newTipoRetorno;
    }
}
