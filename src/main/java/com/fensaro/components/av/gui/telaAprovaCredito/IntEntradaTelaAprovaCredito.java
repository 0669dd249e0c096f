/*
 * Defines the input side of the credit approval screen: locale parameters, order lookup with
 * validation for a given user, and the current approval mode.
 */
package com.fensaro.components.av.gui.telaAprovaCredito;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public interface IntEntradaTelaAprovaCredito 
	extends InterfaceEntradaDadosTela
{
		
	public ParametrosInternacionalizacao getParametroInter();
	public PedidoVenda getPedido(String NumPedido, String codUsuario)
		throws ExcecaoTelaGenerica;
	public boolean liberacaoCheque();
		
}
