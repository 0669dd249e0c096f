/*
 * Stand-in for a data bean of the IMEI web service of the customer (com.cliente.altsa.imei),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.imei;

public class RetornoEAN {

    private int codigo;
    private String mensagem;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
