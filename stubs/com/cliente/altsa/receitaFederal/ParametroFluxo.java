/*
 * Stand-in for a data bean of the CPF look-up (Receita Federal) web service of the customer (com.cliente.altsa.receitaFederal),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.receitaFederal;

public class ParametroFluxo {

    private String nmParametro;
    private String vlParametro;

    public String getNmParametro() {
        return nmParametro;
    }

    public void setNmParametro(String nmParametro) {
        this.nmParametro = nmParametro;
    }

    public String getVlParametro() {
        return vlParametro;
    }

    public void setVlParametro(String vlParametro) {
        this.vlParametro = vlParametro;
    }
}
