package com.fensaro.components.av.gui.genericComponents;

/**
 * Interface com operações de saída de dados para as telas.
 */
public interface InterfaceSaidaDadosTela
{
}
