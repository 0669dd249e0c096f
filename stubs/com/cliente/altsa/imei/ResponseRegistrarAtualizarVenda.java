/*
 * Stand-in for a data bean of the IMEI web service of the customer (com.cliente.altsa.imei),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.imei;

import java.util.ArrayList;
import java.util.List;

public class ResponseRegistrarAtualizarVenda {

    private final List retornoEANs = new ArrayList();

    /** The live list: callers add to it. */
    public List getRetornoEANs() {
        return retornoEANs;
    }
}
