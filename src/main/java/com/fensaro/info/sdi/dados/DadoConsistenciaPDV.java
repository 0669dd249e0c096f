/*
 * Serializable holder of one tax-rate line: codigoAliquota, percentualAliquota, a base amount
 * (valorBaseCalculo) and a tax amount (valorImposto), each kept as a Dado wrapper. The getters are
 * public, but the setters are protected, so only subclasses or classes in this package can fill an
 * instance. A new instance starts with all four fields null.
 */
package com.fensaro.info.sdi.dados;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;

import java.io.Serializable;

public class DadoConsistenciaPDV implements Serializable {
    private DadoString codigoAliquota;
    /**
     * The percentage is held as a DadoString, not as a DadoCSIBigDecimal like the two amounts, so
     * callers must parse it before doing any arithmetic with it.
     */
    private DadoString percentualAliquota;
    private DadoCSIBigDecimal valorBaseCalculo;
    private DadoCSIBigDecimal valorImposto;

    public DadoConsistenciaPDV() {
    }

    public DadoString getCodigoAliquota() {
        return this.codigoAliquota;
    }

    public DadoString getPercentualAliquota() {
        return this.percentualAliquota;
    }

    public DadoCSIBigDecimal getValorBaseCalculo() {
        return this.valorBaseCalculo;
    }

    public DadoCSIBigDecimal getValorImposto() {
        return this.valorImposto;
    }

    protected void setCodigoAliquota(DadoString newCodigoAliquota) {
        this.codigoAliquota = newCodigoAliquota;
    }

    protected void setPercentualAliquota(DadoString newPercentualAliquota) {
        this.percentualAliquota = newPercentualAliquota;
    }

    protected void setValorBaseCalculo(DadoCSIBigDecimal newValorBaseCalculo) {
        this.valorBaseCalculo = newValorBaseCalculo;
    }

    protected void setValorImposto(DadoCSIBigDecimal newValorImposto) {
        this.valorImposto = newValorImposto;
    }
}
