/*
 * A fiscal location that also carries a vector of further locations.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.DadoVetor;

public class DadoRegiaoFiscalTransacao extends DadoLocalFiscalTransacao {

    private DadoVetor locais;

    /**
     * Devolve os locais.
     */
    public DadoVetor getLocais() {
        return locais;
    }

    /**
     * Modifica os locais.
     */
    public void setLocais(DadoVetor novoValor) {
        // Stores the reference as given, without calling setAltera.
        locais = novoValor;
    }
}
