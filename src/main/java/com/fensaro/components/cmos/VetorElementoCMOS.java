/*
 * Typed facade over VetorCSI that accepts and returns ElementoCMOS and delegates storage to the
 * parent, with buscaEm casting what the parent returns at the given position.
 */
package com.fensaro.components.cmos;

import com.fensaro.info.tiposGerais.VetorCSI;

public class VetorElementoCMOS extends VetorCSI
{
    public ElementoCMOS buscaEm(int index)
    { return (ElementoCMOS)super.buscaPelaPosicao(index); }

    public boolean existeElemento(ElementoCMOS elemento)
    { return vetor.contains(elemento); }
                  
    public void inclui(ElementoCMOS elemento)
    { super.incluiElemento(elemento); }
        
    public void incluiArray(ElementoCMOS[] elementos)
    { super.incluiArrayElemento(elementos); }
}
