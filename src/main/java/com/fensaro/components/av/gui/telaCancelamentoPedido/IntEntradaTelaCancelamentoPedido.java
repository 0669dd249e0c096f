/*
 * Declares the input contract for the cancellation screen: the list of cancellation reasons, and
 * an order lookup that also takes the operator code to check access.
 */
package com.fensaro.components.av.gui.telaCancelamentoPedido;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

import java.util.Vector;

public interface IntEntradaTelaCancelamentoPedido extends InterfaceEntradaDadosTela {
public Vector getMotivosCancelamento() throws ExcecaoTelaGenerica;
public PedidoVenda getPedido(String numPedido, String codOp) throws ExcecaoTelaGenerica;
}
