/*
 * Serializable value object for one payment entry of an emulator record. It repeats the company,
 * store, component and movement-date fields of Emulador and adds a payment code, receipt
 * identifiers, free-text detail lines and an amount. Only getters and setters exist, so no field
 * is validated, defaulted or derived.
 */
package com.fensaro.info.emulador;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class EmuladorMeioPagamento implements Serializable
{
    private static final long serialVersionUID = -7161278156851858127L;

	private String codigoEmpresa;
    private String codigoLoja;
    private String codigoComponente;
    private Data   dataMovimento;

    /**
     * The identifying strings are stored as given; codigoMeioPagamento, idFormaRecebimento and
     * idRecebimento are separate values that this class never cross-checks.
     */
    private String codigoMeioPagamento;
    private String idFormaRecebimento;
    /**
     * A single String; any line separation inside it is left to whoever writes and reads it.
     */
    private String linhasDetalhesForma;
    /**
     * The amount is held as CSIBigDecimal like the totals in Emulador, and no sign or scale rule
     * is applied here.
     */
    private CSIBigDecimal valorPagamento;
    private String idRecebimento;

    public String getCodigoEmpresa()
    {
        return codigoEmpresa;
    }

    public void setCodigoEmpresa(String codigoEmpresa)
    {
        this.codigoEmpresa = codigoEmpresa;
    }

    public String getCodigoLoja()
    {
        return codigoLoja;
    }

    public void setCodigoLoja(String codigoLoja)
    {
        this.codigoLoja = codigoLoja;
    }

    public String getCodigoComponente()
    {
        return codigoComponente;
    }

    public void setCodigoComponente(String codigoComponente)
    {
        this.codigoComponente = codigoComponente;
    }

    public Data getDataMovimento()
    {
        return dataMovimento;
    }

    public void setDataMovimento(Data dataMovimento)
    {
        this.dataMovimento = dataMovimento;
    }

    public String getCodigoMeioPagamento()
    {
        return codigoMeioPagamento;
    }

    public void setCodigoMeioPagamento(String codigoMeioPagamento)
    {
        this.codigoMeioPagamento = codigoMeioPagamento;
    }

    public CSIBigDecimal getValorPagamento()
    {
        return valorPagamento;
    }

    public void setValorPagamento(CSIBigDecimal valorPagamento)
    {
        this.valorPagamento = valorPagamento;
    }

    public String getIdFormaRecebimento()
    {
        return idFormaRecebimento;
    }

    public void setIdFormaRecebimento(String idFormaRecebimento)
    {
        this.idFormaRecebimento = idFormaRecebimento;
    }

    public String getLinhasDetalhesForma()
    {
        return linhasDetalhesForma;
    }

    public void setLinhasDetalhesForma(String linhasDetalhesForma)
    {
        this.linhasDetalhesForma = linhasDetalhesForma;
    }

    public String getIdRecebimento()
    {
        return idRecebimento;
    }

    public void setIdRecebimento(String idRecebimento)
    {
        this.idRecebimento = idRecebimento;
    }
}
