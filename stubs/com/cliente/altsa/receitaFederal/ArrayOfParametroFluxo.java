/*
 * Stand-in for a data bean of the CPF look-up (Receita Federal) web service of the customer (com.cliente.altsa.receitaFederal),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.receitaFederal;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfParametroFluxo {

    private final List parametroFluxo = new ArrayList();

    /** The live list: callers add to it. */
    public List getParametroFluxo() {
        return parametroFluxo;
    }
}
