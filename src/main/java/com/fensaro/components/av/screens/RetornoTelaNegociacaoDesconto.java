/*
 * Returns the outcome of a discount negotiation screen and keeps a value discount and a margin
 * discount side by side. tipoDesconto selects which of the two getDesconto reports, so callers can
 * set both amounts and the type in any order and then read one result.
 */
package com.fensaro.components.av.screens;

import com.fensaro.util.CSIBigDecimal;

public class RetornoTelaNegociacaoDesconto
{
    public final static int BUTTON_OK = 0;
    public final static int BUTTON_CANCEL = 1;
    
    public final static String DESCONTO_VALOR = "DESCONTO_VALOR";
    public final static String DESCONTO_MARGEM = "DESCONTO_MARGEM";
    
    private int tipoRetorno = BUTTON_OK;
    private String tipoDesconto = DESCONTO_VALOR;
    private CSIBigDecimal descontoValor = CSIBigDecimal.getZero();
    private CSIBigDecimal descontoMargem = CSIBigDecimal.getZero();

    public String getTipoDesconto()
    {
        return tipoDesconto;
    }
    
    public CSIBigDecimal getDesconto()
    {
        // Example: with type DESCONTO_MARGEM, value 5 and margin 10, this returns 10. With the
        // default type DESCONTO_VALOR it would return 5.
        CSIBigDecimal desconto = descontoValor;
        
        if(tipoDesconto.equals(DESCONTO_MARGEM))
        {
            desconto = descontoMargem;
        }
            
        return desconto;
    }
    
    public int getTipoRetorno()
    {
        return tipoRetorno;
    }

    public void setDescontoValor(CSIBigDecimal newDesconto)
    {
        descontoValor = newDesconto;
    }
    
    public void setDescontoMargem(CSIBigDecimal newDesconto)
    {
        descontoMargem = newDesconto;
    }
    
    public void setTipoRetorno(int newTipoRetorno)
    {
        if(newTipoRetorno == BUTTON_OK || newTipoRetorno == BUTTON_CANCEL)
            tipoRetorno = newTipoRetorno;
    }
    
    public void setTipoDesconto(String newTipoDesconto)
    {
        // Any string other than the two constants is ignored. A null argument throws
        // NullPointerException, because equals is called on it.
        if(newTipoDesconto.equals(DESCONTO_VALOR) || newTipoDesconto.equals(DESCONTO_MARGEM))
        {
            tipoDesconto = newTipoDesconto;
        }
    }
}
