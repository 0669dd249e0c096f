/*
 * Stand-in for the fault of the address (CEP) web service of the customer (com.cliente.altsa.cep.v2),
 * written for this build from its callers; no registry serves it.
 */
package com.cliente.altsa.cep.v2;

public class PernambucanasFaultMessage extends Exception {

    public PernambucanasFaultMessage(String message) {
        super(message);
    }
}
