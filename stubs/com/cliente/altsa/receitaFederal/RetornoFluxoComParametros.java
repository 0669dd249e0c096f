/*
 * Stand-in for a data bean of the CPF look-up (Receita Federal) web service of the customer (com.cliente.altsa.receitaFederal),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.receitaFederal;

public class RetornoFluxoComParametros {

    private boolean sucesso;
    private String cdMensagem;
    private long cdOperacao;
    private String dsMensagem;
    private String resultado;
    private ArrayOfParametroFluxo lsRetorno;

    public boolean isSucesso() {
        return sucesso;
    }

    public void setSucesso(boolean sucesso) {
        this.sucesso = sucesso;
    }

    public String getCdMensagem() {
        return cdMensagem;
    }

    public void setCdMensagem(String cdMensagem) {
        this.cdMensagem = cdMensagem;
    }

    public long getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(long cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getDsMensagem() {
        return dsMensagem;
    }

    public void setDsMensagem(String dsMensagem) {
        this.dsMensagem = dsMensagem;
    }

    public String getResultado() {
        return resultado;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public ArrayOfParametroFluxo getLsRetorno() {
        return lsRetorno;
    }

    public void setLsRetorno(ArrayOfParametroFluxo lsRetorno) {
        this.lsRetorno = lsRetorno;
    }
}
