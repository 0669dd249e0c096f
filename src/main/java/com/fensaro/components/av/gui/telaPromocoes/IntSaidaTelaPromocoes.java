package com.fensaro.components.av.gui.telaPromocoes;

import com.fensaro.components.av.gui.genericComponents.InterfaceSaidaDadosTela;

/**
 * @stereotype boundary
 */
public interface IntSaidaTelaPromocoes extends InterfaceSaidaDadosTela{
	
}
