package com.fensaro.components.av.gui.telaInformeCliente;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;

/**
 *	Esta interface define as operações públicas que devem ser implementadas
 *	por um objeto sendo usado para <code>EntradaDadosTela</code>
 *	A interface é usada pelo objeto <code>TelaInformeCliente</code>
 */
public interface IntEntradaTelaInformeCliente extends InterfaceEntradaDadosTela {

}
