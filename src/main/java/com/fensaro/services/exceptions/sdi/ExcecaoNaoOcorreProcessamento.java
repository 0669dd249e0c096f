/*
 * Exception type over ExcecaoLocal whose single constructor forwards a message to the parent.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoNaoOcorreProcessamento extends ExcecaoLocal {
    public ExcecaoNaoOcorreProcessamento(String message) {
        super(message);
    }
}
