/*
 * Stand-in for a data bean of the CPF look-up (Receita Federal) web service of the customer (com.cliente.altsa.receitaFederal),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.receitaFederal;

public class Fluxo {

    private long idProposta;
    private ArrayOfParametroFluxo lsParametros;
    private String tagVersaoPolitica;
    private String nmPolitica;
    private String nmFluxoResultado;

    public long getIdProposta() {
        return idProposta;
    }

    public void setIdProposta(long idProposta) {
        this.idProposta = idProposta;
    }

    public ArrayOfParametroFluxo getLsParametros() {
        return lsParametros;
    }

    public void setLsParametros(ArrayOfParametroFluxo lsParametros) {
        this.lsParametros = lsParametros;
    }

    public String getTagVersaoPolitica() {
        return tagVersaoPolitica;
    }

    public void setTagVersaoPolitica(String tagVersaoPolitica) {
        this.tagVersaoPolitica = tagVersaoPolitica;
    }

    public String getNmPolitica() {
        return nmPolitica;
    }

    public void setNmPolitica(String nmPolitica) {
        this.nmPolitica = nmPolitica;
    }

    public String getNmFluxoResultado() {
        return nmFluxoResultado;
    }

    public void setNmFluxoResultado(String nmFluxoResultado) {
        this.nmFluxoResultado = nmFluxoResultado;
    }
}
