/*
 * Stand-in for a data bean of the IMEI web service of the customer (com.cliente.altsa.imei),
 * written for this build from its callers; no registry serves it. A plain bean: it holds what
 * is set on it, and the service side fills the answers.
 */
package com.cliente.altsa.imei;

import java.math.BigInteger;
import java.util.Date;

public class RequestAtualizarVendaIMEI implements java.io.Serializable {

    private BigInteger codigoComponente;
    private String codigoEmpresa;
    private Date dataTransacao;
    private Date dataTransacaoOrigem;
    private BigInteger nsu;
    private BigInteger nsuTransacaoOrigem;
    private BigInteger sequencialTransacaoOrigem;
    private String numeroLoja;
    private Object envelope;

    public void setCodigoComponente(BigInteger codigoComponente) {
        this.codigoComponente = codigoComponente;
    }

    public void setCodigoEmpresa(String codigoEmpresa) {
        this.codigoEmpresa = codigoEmpresa;
    }

    public void setDataTransacao(Date dataTransacao) {
        this.dataTransacao = dataTransacao;
    }

    public Date getDataTransacaoOrigem() {
        return dataTransacaoOrigem;
    }

    public void setDataTransacaoOrigem(Date dataTransacaoOrigem) {
        this.dataTransacaoOrigem = dataTransacaoOrigem;
    }

    public BigInteger getNsu() {
        return nsu;
    }

    public void setNsu(BigInteger nsu) {
        this.nsu = nsu;
    }

    public BigInteger getNsuTransacaoOrigem() {
        return nsuTransacaoOrigem;
    }

    public void setNsuTransacaoOrigem(BigInteger nsuTransacaoOrigem) {
        this.nsuTransacaoOrigem = nsuTransacaoOrigem;
    }

    public void setSequencialTransacaoOrigem(BigInteger sequencialTransacaoOrigem) {
        this.sequencialTransacaoOrigem = sequencialTransacaoOrigem;
    }

    public void setNumeroLoja(String numeroLoja) {
        this.numeroLoja = numeroLoja;
    }

    public Object getEnvelope() {
        return envelope;
    }

    public void setEnvelope(Object envelope) {
        this.envelope = envelope;
    }
}
