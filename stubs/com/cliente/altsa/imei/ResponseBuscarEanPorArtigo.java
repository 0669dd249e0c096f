/*
 * Stand-in for a data bean of the IMEI web service of the customer (com.cliente.altsa.imei),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.imei;

public class ResponseBuscarEanPorArtigo {

    private EanArtigoDTO eanArtigoDTO;
    private RetornoEAN retorno;

    public EanArtigoDTO getEanArtigoDTO() {
        return eanArtigoDTO;
    }

    public void setEanArtigoDTO(EanArtigoDTO eanArtigoDTO) {
        this.eanArtigoDTO = eanArtigoDTO;
    }

    public RetornoEAN getRetorno() {
        return retorno;
    }

    public void setRetorno(RetornoEAN retorno) {
        this.retorno = retorno;
    }
}
