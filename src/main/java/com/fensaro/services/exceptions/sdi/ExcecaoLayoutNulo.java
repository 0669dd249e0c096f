/*
 * Exception type over ExcecaoLocal that only forwards a message to its parent.
 */
package com.fensaro.services.exceptions.sdi;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoLayoutNulo extends ExcecaoLocal {
    public ExcecaoLayoutNulo(String message) {
        super(message);
    }
}
