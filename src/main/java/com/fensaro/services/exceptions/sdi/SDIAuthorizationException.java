/*
 * SDIException subtype with a fixed default code. The others forward a code, optionally with an
 * associated class name that SDIException stores.
 */
package com.fensaro.services.exceptions.sdi;

public class SDIAuthorizationException extends SDIException {
    public SDIAuthorizationException() {
        super("SDIPIE07");
    }

    public SDIAuthorizationException(String codExcecao) {
        super(codExcecao);
    }

    public SDIAuthorizationException(String codExcecao, String classeAssociada) {
        super(codExcecao, classeAssociada);
    }
}
