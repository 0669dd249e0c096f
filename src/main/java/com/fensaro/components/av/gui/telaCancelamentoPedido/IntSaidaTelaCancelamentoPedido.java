/*
 * Declares the single output step of the cancellation screen, which marks the current order as
 * cancelled with a given reason.
 */
package com.fensaro.components.av.gui.telaCancelamentoPedido;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;
import com.fensaro.info.pedido.motivoCancelamento.MotivoCancelamento;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;

public interface IntSaidaTelaCancelamentoPedido extends InterfaceSaidaDadosTela {
public void setarEstadoParaCancelado(MotivoCancelamento mc) throws ExcecaoTelaGenerica; 
}
