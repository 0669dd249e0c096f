/*
 * A typed wrapper over VetorCSI for EventoTransacao elements. Each method passes straight to the
 * superclass, and buscaEm casts the element found at the given position.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.tiposGerais.VetorCSI;

public class VetorEventoTransacao extends VetorCSI
{
    public EventoTransacao buscaEm(int index)
    {
        return (EventoTransacao) super.buscaPelaPosicao(index);
    }

    public void inclui(EventoTransacao elemento)
    {
        super.incluiElemento(elemento);
    }

    public void incluiArray(EventoTransacao elementos[])
    {
        super.incluiArrayElemento(elementos);
    }
}
