/*
 * Pairs a message code with the original cause and hands both to the ExcecaoLocal constructor.
 */
package com.fensaro.components.sc.exceptions;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoRunTimeSC extends ExcecaoLocal {

    public ExcecaoRunTimeSC(String codMsg, Throwable erroOriginal) {
        super(codMsg, erroOriginal);
    }
}
