package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

/**
 * Serializable; keep serialVersionUID in step with any change to the field layout.
 */
public class RetornoTelaDescontoValorItensListaCasamento implements Serializable
{
    private static final long serialVersionUID = 1987654L;

    /**
     * Defaults to zero so an unfilled screen yields no discount, unless a caller sets null.
     */
    private CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;

    /**
     * Variavel pra retornar o código de retorno do botão da tela
     *  
     */
    private int tipoRetorno = 0;
    
    /**
     * tipoRetorno defaults to 0, equal to BUTTON_OK; a cancel must be set explicitly.
     */
    public final static int BUTTON_OK = 0;
    public final static int BUTTON_CANCEL = 1;
    
    /**
     * Retorna um valor para Valor Desconto
     * @return  o valorDesconto.
     */
    public CSIBigDecimal getValorDesconto() {
        return valorDesconto;
    }
    /**
     * Seta um valor para valorDesconto.
     * @param valorDesconto O valorDesconto para configurar.
     */
    public void setValorDesconto(CSIBigDecimal valorDesconto) {
        this.valorDesconto = valorDesconto;
    }
    /**
     * Método set pra setar o código de retorno do botão da tela
     * 
     */
    public void setTipoRetorno(int newTipoRetorno) {
        this.tipoRetorno = newTipoRetorno;
    }
    
    /**
     * Método get pra retornar o código de retorno do botão da tela
     * 
     */
    public int getTipoRetorno() {
        return tipoRetorno;
    }
}
