/*
 * Defines the output side of the credit approval screen, with one call per approval mode to
 * advance the current order's status.
 */
package com.fensaro.components.av.gui.telaAprovaCredito;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public interface IntSaidaTelaAprovaCredito 
	extends InterfaceSaidaDadosTela
{	
	public void setarEstadoAprovado()
		throws ExcecaoTelaGenerica;		
	public void setarEstadoLiberado()
		throws ExcecaoTelaGenerica;		
}
