/*
 * Adds a discount to the data contract: the column index and per-row reader for a discount amount,
 * and the same for a percentage flag.
 */
package com.fensaro.services.gui.integratorBeans;

public interface InterfaceGenericNNCompletoDesconto extends InterfaceGenericNNCompleto{

    public com.fensaro.util.CSIBigDecimal getValorDesconto(Object acertos); 
    		   
    public int getColunaValorDesconto();   
	     
    public boolean getDescontoPercentual(Object acertos); 
    		   
    public int getColunaDescontoPercentual();    
}
