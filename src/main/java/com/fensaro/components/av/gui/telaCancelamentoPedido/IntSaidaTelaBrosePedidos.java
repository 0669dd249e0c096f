/*
 * Output contract for the order browse screen; it adds nothing to its parent interface.
 */
package com.fensaro.components.av.gui.telaCancelamentoPedido;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;

public interface IntSaidaTelaBrosePedidos extends InterfaceSaidaDadosTela {
}
