/*
 * Local exception; the no-argument constructor passes the fixed string TG27, and the other passes
 * the given one.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoProcessamentoTemporizador extends ExcecaoLocal {
    public ExcecaoProcessamentoTemporizador() {
        super("TG27");
    }

    public ExcecaoProcessamentoTemporizador(String codigoErro) {
        super(codigoErro);
    }
}
