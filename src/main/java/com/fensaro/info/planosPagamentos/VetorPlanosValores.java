/*
 * Wrapper over a VetorObject whose reader casts elements to PlanoValor; both inclui overloads, one
 * taking a PlanoPagamento and one a PlanoValor, add the argument to the same vector unchanged.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.VetorObject;

import java.io.Serializable;

public class VetorPlanosValores implements Serializable
{
    protected VetorObject vetor = new VetorObject();

    public PlanoValor buscaEm(int indice)
    {
        return (PlanoValor) vetor.buscaEm(indice);
    }

    public void inclui(PlanoPagamento plano)
    {
        vetor.inclui(plano);
    }

    public void inclui(PlanoValor planoValor)
    {
        vetor.inclui(planoValor);
    }

    public int tamanho()
    {
        return vetor.tamanho();
    }
}
