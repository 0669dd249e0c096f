/*
 * Wraps an underlying error together with a message code by passing both to the ExcecaoLocal
 * constructor.
 */
package com.fensaro.components.sc.exceptions;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoInicializacaoSC extends ExcecaoLocal {

    public ExcecaoInicializacaoSC(String codMsg, Throwable erroOriginal) {
        super(codMsg, erroOriginal);
    }
}
