/*
 * Stand-in for a data bean of the PAF-ECF web service of the customer (com.cliente.altsa.paf),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.paf;

public class ValidarEstoqueResponse {

    private String validarEstoqueResult;

    public String getValidarEstoqueResult() {
        return validarEstoqueResult;
    }

    public void setValidarEstoqueResult(String validarEstoqueResult) {
        this.validarEstoqueResult = validarEstoqueResult;
    }
}
