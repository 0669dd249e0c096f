/*
 * Plain holder for a query result pairing a product code with an ESN and a numeroOV; the setters
 * store any value, including null, without checks.
 */
package com.fensaro.info.sdi.dados;

public class ConsultaESN {
    private String codigoProduto;
    private String esn;
    private String numeroOV;

    public ConsultaESN() {
    }

    public String getCodigoProduto() {
        return this.codigoProduto;
    }

    public String getEsn() {
        return this.esn;
    }

    public void setCodigoProduto(String newCodigoProduto) {
        this.codigoProduto = newCodigoProduto;
    }

    public void setEsn(String newEsn) {
        this.esn = newEsn;
    }

    public String getNumeroOV() {
        return this.numeroOV;
    }

    public void setNumeroOV(String newNumeroOV) {
        this.numeroOV = newNumeroOV;
    }
}
