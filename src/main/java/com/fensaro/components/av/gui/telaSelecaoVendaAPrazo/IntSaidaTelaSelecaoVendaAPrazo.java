/*
 * Declares the screen's output operation: choosing which installment, 0 for the down payment, is
 * processed next.
 */
package com.fensaro.components.av.gui.telaSelecaoVendaAPrazo;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public interface IntSaidaTelaSelecaoVendaAPrazo 
	extends InterfaceSaidaDadosTela 
{
public void setNumParcela(int parcela) throws ExcecaoTelaGenerica;

}
