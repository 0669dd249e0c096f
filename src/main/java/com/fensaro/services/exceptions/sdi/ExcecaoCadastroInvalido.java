/*
 * Exception type over ExcecaoLocal. The no-argument constructor supplies a fixed code, and the
 * other constructor passes the caller's code through.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoCadastroInvalido extends ExcecaoLocal {
    public ExcecaoCadastroInvalido() {
        super("SDIPIE12");
    }

    public ExcecaoCadastroInvalido(String codigo) {
        super(codigo);
    }
}
