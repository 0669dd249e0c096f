/*
 * Declares the order-selection screen's actions, which pick an existing order by code or start a
 * new one, plus message keys for a deleted order and an order access error.
 */
package com.fensaro.components.av.gui.telaSelecaoPedido;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

/**
 * @stereotype boundary
 */
public interface IntSaidaTelaSelecaoPedido extends InterfaceSaidaDadosTela{
    public static final String TSP_MSG_PEDIDO_EXCLUIDO  = "TSP_MSG_PEDIDO_EXCLUIDO" ;
    public static final String TSP_MSG_ERRO_ACESSO_PEDIDO = "TSP_MSG_ERRO_ACESSO_PEDIDO";

	public void selecionaPedido(String codigoPedido) throws ExcecaoTelaGenerica;

	public void novoPedido();
}
