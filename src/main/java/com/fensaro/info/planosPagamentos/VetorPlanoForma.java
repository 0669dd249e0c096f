/*
 * Typed wrapper over VetorCSI for PlanoForma. inclui adds through incluiElemento, and buscaEm
 * casts what buscaPelaPosicao returns, so any other stored type throws ClassCastException.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.VetorCSI;

public class VetorPlanoForma extends VetorCSI {
    /**
     * @param umaPosicao
     * @return com.fensaro.info.planosPagamentos.PlanoForma
     */
    public PlanoForma buscaEm(int umaPosicao) {
        return (PlanoForma)super.buscaPelaPosicao(umaPosicao);
    }
    /**
     * @param umaPlanoForma
     */
    public void inclui(PlanoForma umaPlanoForma) {
        super.incluiElemento(umaPlanoForma);
    }
}
