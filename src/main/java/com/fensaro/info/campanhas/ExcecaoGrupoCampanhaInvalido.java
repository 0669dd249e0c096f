/*
 * Signals an invalid campaign group; the no-argument form passes the string CA01 to ExcecaoLocal.
 */
package com.fensaro.info.campanhas;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoGrupoCampanhaInvalido extends ExcecaoLocal {

    public ExcecaoGrupoCampanhaInvalido()
    {
        super("CA01");
    }

    public ExcecaoGrupoCampanhaInvalido(String excecao)
    {
        super(excecao);
    }
}
