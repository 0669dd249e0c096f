/*
 * Typed wrapper that stores PlanoPagamento objects in a VetorObject and casts each element back to
 * PlanoPagamento on read; all three methods delegate directly to that vector.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.VetorObject;

import java.io.Serializable;

public class VetorPlanos implements Serializable
{
    protected VetorObject vetor = new VetorObject();

    public PlanoPagamento buscaEm(int indice)
    {
        return (PlanoPagamento) vetor.buscaEm(indice);
    }

    public void inclui(PlanoPagamento plano)
    {
        vetor.inclui(plano);
    }

    public int tamanho()
    {
        return vetor.tamanho();
    }
}
