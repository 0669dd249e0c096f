package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;

/**
 * Encapsula os dados gerais de uma figura fiscal num contexto transacional. Os
 * dados encapsulados são o codigo, tipo, situac/ao tributária e o local fiscal.
 */
public class DadoFiguraFiscalTransacao extends Dado {
    /**
     * Guarda o código da figura fiscal transacional
     */
    private DadoString codigo;

    /**
     * Guarda o local fiscal transacional
     */
    private DadoLocalFiscalTransacao localFiscal;

    /**
     * Guarda o tipo de figura fiscal
     */
    private DadoString tipo;

    /**
     * Guarda a situação tributária da figura fiscal transacional
     */
    private DadoString situacaoTributaria;

    /**
     * Devolve o código da figura fiscal transacional - Contém o código da figura
     * fiscal transacional
     */
    public DadoString getCodigo() {
        // Returns the stored reference as is; null until setCodigo is called.
        return codigo;
    }

    /**
     * Devolve o local fiscal transacional - Contém o local fiscal transacional.
     */
    public DadoLocalFiscalTransacao getLocalFiscal() {
        return localFiscal;
    }

    /**
     * Devolve a situação tributária
     * 
     * @return DadoString
     */
    public DadoString getSituacaoTributaria() {
        return situacaoTributaria;
    }

    /**
     * Devolve o tipo de figura fiscal.
     */
    public DadoString getTipo() {
        return tipo;
    }

    /**
     * Modifica o código da figura fiscal transacional
     * 
     * @param novoValor
     *            Novo valor do código da figura fiscal transacional
     */
    public void setCodigo(DadoString novoValor) {
        codigo = novoValor;
        // Marks this data item as changed so callers can tell it was modified; every setter here
        // does the same after assigning.
        setAltera(true);
    }

    /**
     * Modifica o local fiscal
     * 
     * @param novoValor
     *            Novo valor do local fiscal
     */
    public void setLocalFiscal(DadoLocalFiscalTransacao novoValor) {
        localFiscal = novoValor;
        // Same change flag as the other setters; set even when the new value equals the old one.
        setAltera(true);
    }

    /**
     * Modifica a situação tributária
     * 
     * @param novoValor
     *            O novo valor para situação tributária
     */
    public void setSituacaoTributaria(DadoString novoValor) {
        situacaoTributaria = novoValor;
        // Flag is raised unconditionally, including when null is assigned.
        setAltera(true);
    }

    /**
     * Modifica o tipo de figura fiscal
     * 
     * @param novoValor
     *            Novo valor do tipo de figura fiscal
     */
    public void setTipo(DadoString novoValor) {
        tipo = novoValor;
        // Setting the flag after the assignment keeps the field and the change mark consistent.
        setAltera(true);
    }
}
