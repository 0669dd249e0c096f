/*
 * Carries the parameters of a payment transaction as plain in-memory Dado* fields on top of
 * DadoParamsTransCTF. Unlike DadoParamsTransFinanciamento, its getters and setters only read and
 * assign the field. There is no ObjectStore fetch or dirty call, no setAltera, and no
 * initializeContents, flushContents or clearContents of its own, so nothing in this class copies
 * these fields to or from a GenericObject.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;

public class DadoParamsTransPagamento extends com.fensaro.info.paramsCTF.DadoParamsTransCTF {
    /**
     * This is a DadoInt here, while the financing class stores tipoCpf_Cgc as DadoByte.
     */
    private DadoInt tipoCpf_Cgc;
    private DadoString cpf_cgc;
    private DadoCSIBigDecimal encargos;
    private DadoString numeroTitulo;
    private DadoString baixaForcada;
    private DadoString idFiscal;
    private DadoInt quantFormasPagamento;
    /**
     * Two DadoString fields in one declaration, each with its own getter and setter below.
     */
    private DadoString nomeCliente, acao;
    /**
     * Five DadoCSIBigDecimal fields in one declaration, each with its own getter and setter pair
     * below.
     */
    private DadoCSIBigDecimal creditoHaverUtilizado, creditoJurosUtilizado, creditoHaverGerado, creditoJurosGerado,
    descontoEncargos;

    private DadoString descricaoPagamento;

    private DadoCSIBigDecimal encargosRestantesTitulo;
    private DadoCSIBigDecimal saldoRestanteTitulo;

    private DadoString tipoOrigem;

    /**
     * Adds nothing beyond the superclass constructor; no field here has an initializer, so each
     * starts as null.
     */
    public DadoParamsTransPagamento() {
        super();
    }
    /**
     * Getters return the stored reference with no load step, so a field never set, or set to null,
     * comes back as null.
     */
    public DadoString getAcao() {

        return acao;
    }
    public DadoString getBaixaForcada() {

        return baixaForcada;
    }
    public DadoString getCpf_cgc() {

        return cpf_cgc;
    }
    public DadoCSIBigDecimal getCreditoHaverGerado() {

        return creditoHaverGerado;
    }
    public DadoCSIBigDecimal getCreditoHaverUtilizado() {

        return creditoHaverUtilizado;
    }
    public DadoCSIBigDecimal getCreditoJurosGerado() {

        return creditoJurosGerado;
    }
    public DadoCSIBigDecimal getCreditoJurosUtilizado() {

        return creditoJurosUtilizado;
    }
    public DadoCSIBigDecimal getDescontoEncargos() {

        return descontoEncargos;
    }
    public DadoString getDescricaoPagamento() {

        return descricaoPagamento;
    }
    public DadoCSIBigDecimal getEncargos() {

        return encargos;
    }
    public DadoCSIBigDecimal getEncargosRestantesTitulo() {

        return encargosRestantesTitulo;
    }

    public DadoString getIdFiscal() {

        return idFiscal;
    }
    public DadoString getNomeCliente() {

        return nomeCliente;
    }
    public DadoString getNumeroTitulo() {

        return numeroTitulo;
    }
    /**
     * The count is returned as it was stored; nothing in this class range-checks it, so zero or
     * negative values pass through.
     */
    public DadoInt getQuantFormasPagamento() {
        return quantFormasPagamento;
    }
    public DadoCSIBigDecimal getSaldoRestanteTitulo() {

        return saldoRestanteTitulo;
    }
    public DadoInt getTipoCpf_Cgc() {

        return tipoCpf_Cgc;
    }

    public DadoString getTipoOrigem() {

        return tipoOrigem;
    }
    /**
     * Setters assign the argument reference directly and accept null. Unlike the financing class's
     * setters, which call setAltera(true), they neither mark a change nor notify the superclass.
     */
    public void setAcao(DadoString newAcao) {

        this.acao = newAcao;
    }
    public void setBaixaForcada(DadoString newBaixaForcada) {

        this.baixaForcada = newBaixaForcada;
    }
    public void setCpf_cgc(DadoString newCpf_cgc) {

        this.cpf_cgc = newCpf_cgc;
    }
    public void setCreditoHaverGerado(DadoCSIBigDecimal newCreditoHaverGerado) {

        this.creditoHaverGerado = newCreditoHaverGerado;
    }
    public void setCreditoHaverUtilizado(DadoCSIBigDecimal newCreditoHaverUtilizado) {

        this.creditoHaverUtilizado = newCreditoHaverUtilizado;
    }
    public void setCreditoJurosGerado(DadoCSIBigDecimal newCreditoJurosGerado) {

        this.creditoJurosGerado = newCreditoJurosGerado;
    }
    public void setCreditoJurosUtilizado(DadoCSIBigDecimal newCreditoJurosUtilizado) {

        this.creditoJurosUtilizado = newCreditoJurosUtilizado;
    }
    public void setDescontoEncargos(DadoCSIBigDecimal newDescontoEncargos) {

        this.descontoEncargos = newDescontoEncargos;
    }
    public void setDescricaoPagamento(DadoString newDescricaoPagamento) {

        this.descricaoPagamento = newDescricaoPagamento;
    }
    public void setEncargos(DadoCSIBigDecimal newEncargos) {

        this.encargos = newEncargos;
    }
    public void setEncargosRestantesTitulo(DadoCSIBigDecimal newEncargosRestantesTitulo) {

        this.encargosRestantesTitulo = newEncargosRestantesTitulo;
    }
    public void setIdFiscal(DadoString newIdFiscal) {

        this.idFiscal = newIdFiscal;
    }
    public void setNomeCliente(DadoString newNomeCliente) {

        this.nomeCliente = newNomeCliente;
    }
    public void setNumeroTitulo(DadoString newNumeroTitulo) {

        this.numeroTitulo = newNumeroTitulo;
    }
    public void setQuantFormasPagamento(DadoInt newQuantFormasPagamento) {
        quantFormasPagamento = newQuantFormasPagamento;
    }
    public void setSaldoRestanteTitulo(DadoCSIBigDecimal newSaldoRestanteTitulo) {

        this.saldoRestanteTitulo = newSaldoRestanteTitulo;
    }
    /**
     * Takes a DadoInt, so the DadoByte returned by DadoParamsTransFinanciamento.getTipoCpf_Cgc
     * cannot be passed in directly.
     */
    public void setTipoCpf_Cgc(DadoInt newTipoCpf_Cgc) {

        this.tipoCpf_Cgc = newTipoCpf_Cgc;
    }
    public void setTipoOrigem(DadoString newTipoOrigem) {

        this.tipoOrigem = newTipoOrigem;
    }
}
