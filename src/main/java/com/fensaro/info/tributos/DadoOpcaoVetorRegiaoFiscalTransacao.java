package com.fensaro.info.tributos;

/**
 * Esta classe encapsula um elemento do dado opção vetor de tipo região fiscal
 * transacional.
 */
public class DadoOpcaoVetorRegiaoFiscalTransacao extends
        DadoOpcaoVetorLocalFiscalTransacao {
    /**
     * Guarda um região fiscal transacional.
     */
    private DadoRegiaoFiscalTransacao regiaoFiscalTransacao;

    /**
     * Devolve uma região fiscal transacional.
     * 
     * @return DadoLocalFiscalTransacao
     */
    public DadoLocalFiscalTransacao getValor() {
        // Returns only the region field; the local-fiscal field of the superclass stays unused for
        // this element.
        return regiaoFiscalTransacao;
    }

    /**
     * Modifica um região fiscal transacional.
     * 
     * @param novoValor
     *            a nova região fiscal transacional.
     */
    public void setValor(DadoRegiaoFiscalTransacao novoValor) {
        // This overloads setValor instead of overriding it, so a call typed as
        // DadoLocalFiscalTransacao fills the superclass field, not this one.
        regiaoFiscalTransacao = novoValor;
    }
}
