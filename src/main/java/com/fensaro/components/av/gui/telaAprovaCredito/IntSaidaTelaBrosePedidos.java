/*
 * Defines the output side of the order browse screen; declares nothing beyond
 * InterfaceSaidaDadosTela.
 */
package com.fensaro.components.av.gui.telaAprovaCredito;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;

public interface IntSaidaTelaBrosePedidos 
	extends InterfaceSaidaDadosTela
{
		
}
