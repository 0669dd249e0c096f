/*
 * Exception type over ExcecaoLocal. The no-argument form supplies a fixed code, and the other
 * forwards the caller's code.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoFormatoDoNumeroInvalido extends ExcecaoLocal {
    public ExcecaoFormatoDoNumeroInvalido() {
        super("SDIPIE04");
    }

    public ExcecaoFormatoDoNumeroInvalido(String codigo) {
        super(codigo);
    }
}
