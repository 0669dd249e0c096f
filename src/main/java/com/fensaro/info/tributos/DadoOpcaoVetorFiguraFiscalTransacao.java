package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Esta classe encapsula um elemento do dado opção vetor de tipo figura fiscal
 * transacional.
 */
public abstract class DadoOpcaoVetorFiguraFiscalTransacao extends
        DadoOpcaoVetorGeral {
    /**
     * Devolve uma figura fiscal transacional.
     * 
     * @return DadoFiguraFiscalTransacao
     */
    abstract public DadoFiguraFiscalTransacao getValor();

    /**
     * Modifica uma figura fiscal transacional.
     * 
     * @param novoValor
     *            a nova figura fiscal transacional.
     */
    abstract public void setValor(DadoFiguraFiscalTransacao novoValor)
            throws ExcecaoDadoInvalido;
}
