package com.fensaro.info.tributos;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

/**
 * Esta classe encapsula um elemento do dado opção vetor de tipo figura fiscal
 * ISS transacional.
 */
public class DadoOpcaoVetorFiguraFiscalISSTransacao extends
        DadoOpcaoVetorFiguraFiscalTransacao {

    /**
     * Guarda uma figura fiscal ISS transacional.
     */
    private DadoFiguraFiscalISSTransacao figuraFiscalISSTransacao;

    /**
     * Error code passed to ExcecaoDadoInvalido when the value has the wrong subtype.
     */
    protected static final String TIPO_INVALIDO = "EX16";

    /**
     * Devolve uma figura fiscal ISS transacional
     */
    public DadoFiguraFiscalTransacao getValor() {
        // Null until a valid setValor call.
        return figuraFiscalISSTransacao;
    }

    /**
     * Modifica uma figura fiscal ISS transacional.
     * 
     * @param novoValor
     *            a nova figura fiscal ISS transacional
     * @throws ExcecaoDadoInvalido
     */
    public void setValor(DadoFiguraFiscalTransacao novoValor)
            throws ExcecaoDadoInvalido {
        // instanceof is false for null, so null is rejected too. An ICMS figure would pass only if
        // it subclasses the ISS one.
        if (!(novoValor instanceof DadoFiguraFiscalISSTransacao))
            throw new ExcecaoDadoInvalido(TIPO_INVALIDO,
                    "DadoFiguraFiscalISSTransacao", "");
        // Safe cast after the check; no change flag is raised here.
        figuraFiscalISSTransacao = (DadoFiguraFiscalISSTransacao) novoValor;

    }
}
