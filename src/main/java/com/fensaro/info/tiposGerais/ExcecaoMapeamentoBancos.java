/*
 * Local exception built from a message, a path string and a third string, which the two-argument
 * form sets to empty.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.services.exceptions.ExcecaoLocal;

public class ExcecaoMapeamentoBancos extends ExcecaoLocal {
    public ExcecaoMapeamentoBancos(String msg, String caminhoBanco) {
        super(msg, caminhoBanco, "");
    }

    public ExcecaoMapeamentoBancos(String msg, String caminhoBanco, String msg2) {
        super(msg, caminhoBanco, msg2);
    }
}
