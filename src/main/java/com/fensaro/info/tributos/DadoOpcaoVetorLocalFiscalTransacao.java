package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;

/**
 * Esta classe encapsula um elemento do dado opção vetor de tipo local fiscal
 * transacional.
 */
public class DadoOpcaoVetorLocalFiscalTransacao extends DadoOpcaoVetorGeral {
    /**
     * Guarda um local fiscal transacional.
     */
    private DadoLocalFiscalTransacao localFiscalTransacao;

    /**
     * Devolve um local fiscal transacional.
     * 
     * @return DadoLocalFiscalTransacao
     */
    public DadoLocalFiscalTransacao getValor() {
        // Null until setValor is called.
        return localFiscalTransacao;
    }

    /**
     * Modifica um local fiscal transacional.
     * 
     * @param novoValor
     *            o novo local fiscal transacional.
     */
    public void setValor(DadoLocalFiscalTransacao novoValor) {
        // Plain assignment; no change flag is raised.
        localFiscalTransacao = novoValor;
    }
}
