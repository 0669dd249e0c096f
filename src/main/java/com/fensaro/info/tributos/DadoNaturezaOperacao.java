package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Dado;

/**
 * Holds one natureza value and flags a change whenever it is replaced.
 */
public class DadoNaturezaOperacao extends Dado {

    private NaturezaOperacao natureza;

    /**
     * Obtem o valor do campo natureza
     */
    public NaturezaOperacao getNatureza() {
        return natureza;
    }

    /**
     * Modifica o valor do campo natureza
     */
    public void setNatureza(NaturezaOperacao nat) {
        natureza = nat;
        // Raises the inherited change flag on every assignment.
        super.setAltera(true);
    }
}
