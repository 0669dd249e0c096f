/*
 * Defines the input side of the order browse screen: load the orders, find one by code, or
 * enumerate them; lookup by row position is not declared here.
 */
package com.fensaro.components.av.gui.telaAprovaCredito;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

import java.util.Enumeration;

public interface IntEntradaTelaBrowsePedidos 
	extends InterfaceEntradaDadosTela
{
	public void carregaPedidos()
		throws ExcecaoTelaGenerica;
	public PedidoVenda getPedido(String codigo) 
		throws ExcecaoTelaGenerica;
	public Enumeration getPedidos()
		throws ExcecaoTelaGenerica;		
		
}
