package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;

/**
 * Classe que encapsula o percentual imposto com código transacional.
 * 
 */
public class DadoPercentualImpostoComCodigoTransacao extends Dado {
    /**
     * Guada o percentual imposto com código transacional
     */
    private PercentualImpostoComCodigoTransacao percentualImpostoComCodigoTransacao;

    /**
     * Devolve a percentual imposto com código transacional.
     * 
     * @return PercentualImpostoComCodigoTransacao
     */
    public PercentualImpostoComCodigoTransacao getValor() {
        return percentualImpostoComCodigoTransacao;
    }

    /**
     * Modifica a percentual imposto com código transacional.
     * 
     * @param novoValor
     */
    public void setValor(PercentualImpostoComCodigoTransacao novoValor) {
        percentualImpostoComCodigoTransacao = novoValor;
        setAltera(true);
    }
}
