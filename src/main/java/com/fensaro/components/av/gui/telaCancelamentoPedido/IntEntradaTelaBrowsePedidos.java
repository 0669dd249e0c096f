/*
 * Declares the input contract for browsing orders: an explicit load, lookup by screen row or by
 * order code, and enumeration of the loaded orders, each able to raise ExcecaoTelaGenerica.
 */
package com.fensaro.components.av.gui.telaCancelamentoPedido;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

import java.util.Enumeration;

public interface IntEntradaTelaBrowsePedidos extends InterfaceEntradaDadosTela {
public void carregaPedidos() throws ExcecaoTelaGenerica;
public PedidoVenda getPedido(int linha) throws ExcecaoTelaGenerica;
public PedidoVenda getPedido(String cod) throws ExcecaoTelaGenerica;
public Enumeration getPedidos() throws ExcecaoTelaGenerica;
}
