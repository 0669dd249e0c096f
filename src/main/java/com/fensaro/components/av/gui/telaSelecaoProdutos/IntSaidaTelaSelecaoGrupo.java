/*
 * Declares no members of its own; implementers need only satisfy InterfaceSaidaDadosTela.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;

public interface IntSaidaTelaSelecaoGrupo extends InterfaceSaidaDadosTela {
}
