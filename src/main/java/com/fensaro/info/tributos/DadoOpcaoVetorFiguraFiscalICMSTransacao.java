package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Esta classe encapsula um elemento do dado opção vetor de tipo figura fiscal
 * ICMS transacional.
 */
public class DadoOpcaoVetorFiguraFiscalICMSTransacao extends
        DadoOpcaoVetorFiguraFiscalISSTransacao {
    /**
     * Guarda uma figura fiscal ICMS transacional.
     */
    private DadoFiguraFiscalICMSTransacao figuraFiscalICMSTransacao;

    /**
     * Devolve uma figura fiscal ICMS transacional.
     * 
     * @return DadoFiguraFiscalTransacao
     */
    public DadoFiguraFiscalTransacao getValor() {
        // Returns only the ICMS field; the field of the ISS superclass is never read here.
        return figuraFiscalICMSTransacao;
    }

    /**
     * Modifica uma figura fiscal ICMS transacional.
     * 
     * @param novoValor
     *            a nova figura fiscal ICMS transacional.
     * @throws ExcecaoDadoInvalido
     */
    public void setValor(DadoFiguraFiscalTransacao novoValor)
            throws ExcecaoDadoInvalido {
        // Rejects anything that is not an ICMS figure, null included, since instanceof is false
        // for null. Unlike the Dado setters, this one raises no change flag.
        if (!(novoValor instanceof DadoFiguraFiscalICMSTransacao))
            throw new ExcecaoDadoInvalido("EX16",
                    "DadoFiguraFiscalICMSTransacao", "");
        // The cast cannot fail after the instanceof check above.
        figuraFiscalICMSTransacao = (DadoFiguraFiscalICMSTransacao) novoValor;
    }
}
