/*
 * Declares no members of its own and only extends InterfaceSaidaDadosTela as a separate type.
 */
package com.fensaro.components.av.gui.telaVendaAPrazo;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;

public interface IntSaidaTelaDetalhes extends InterfaceSaidaDadosTela {
}
