/*
 * Stand-in for a data bean of the CPF look-up (Receita Federal) web service of the customer (com.cliente.altsa.receitaFederal),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.receitaFederal;

public class Propriedade {

    private String nome;
    private String valor;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
