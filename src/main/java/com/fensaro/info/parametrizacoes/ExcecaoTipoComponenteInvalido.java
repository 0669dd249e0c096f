/*
 * Exception type with four constructors, each ending in an ExcecaoLocal constructor.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoTipoComponenteInvalido extends ExcecaoLocal{

    /**
     * Delegates to the one-string constructor with the fixed code PARAM001.
     */
    public ExcecaoTipoComponenteInvalido() {
        this("PARAM001");
    }

    public ExcecaoTipoComponenteInvalido(String erro) {
        super(erro);
    }

    /**
     * Forwards the code together with the component type and component code strings.
     */
    public ExcecaoTipoComponenteInvalido(String codErro, String tipoComponente,String codigoComponente) {
        super(codErro, tipoComponente, codigoComponente);
    }

    /**
     * Takes the cause as its first argument but hands it to the parent last.
     */
    public ExcecaoTipoComponenteInvalido (Throwable excOriginal, String codErro,String tipoComponente,String codigoComponente) {
        super(codErro,tipoComponente,codigoComponente,excOriginal);
    }
}
