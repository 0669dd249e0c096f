/*
 * Serializable value object holding emulator totals for a store component: identifying codes and a
 * movement date, a coo string, two counters, monetary totals as CSIBigDecimal, two untyped lists
 * and a numeric fiscal state. It has no logic or validation, and every field starts null or 0
 * until its setter is called. RepositorioEmulador looks records up by store code, component code
 * and movement date.
 */
package com.fensaro.info.emulador;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.util.ArrayList;

public class Emulador implements Serializable
{
    /**
     * The version number is fixed so serialized instances still match when the class is
     * recompiled; change it only when stored forms must be rejected.
     */
    private static final long serialVersionUID = 7902866086989582115L;

	/**
	 * codigoEmpresa is stored and carried along, but it is not part of the lookup key that busca
	 * and exclui take.
	 */
	private String codigoEmpresa;
    private String codigoLoja;
    private String codigoComponente;
    private Data   dataMovimento;

    private String coo;
    /**
     * Counters are kept and set as int, while their getters widen them to long, so values stay
     * within the int range.
     */
    private int  contadorRelatorioZ;
    private int  contadorNFCeCancelada;
    private CSIBigDecimal valorGT;
    private CSIBigDecimal valorVendaBruta;
    private CSIBigDecimal valorTotalCancelamentoICMS;
    private CSIBigDecimal valorTotalDescontoICMS;
    private CSIBigDecimal valorTotalVendaLiquida;
    /**
     * These are raw ArrayList fields with no element type. The getters return the stored list
     * itself, so changes made by callers show up in this object.
     */
    private ArrayList meiosPagamento;
    private ArrayList aliquotasICMS;
    /**
     * A plain long, with no check of allowed values.
     */
    private long estadoFiscal;

    /**
     * Set independently of the other totals; nothing here derives it from payments or sales.
     */
    private CSIBigDecimal valorTotalTroco;

    public CSIBigDecimal getValorTotalTroco()
    {
        return valorTotalTroco;
    }

    public void setValorTotalTroco(CSIBigDecimal valorTotalTroco)
    {
        this.valorTotalTroco = valorTotalTroco;
    }

    public long getEstadoFiscal()
    {
        return estadoFiscal;
    }

    public void setEstadoFiscal(long estadoFiscal)
    {
        this.estadoFiscal = estadoFiscal;
    }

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

    /**
     * The accessor names use COO in upper case, so bean introspection sees the property as COO
     * rather than coo.
     */
    public String getCOO()
    {
        return coo;
    }

    public void setCOO(String coo)
    {
        this.coo = coo;
    }

    public long getContadorRelatorioZ()
	{
		return contadorRelatorioZ;
	}

    public void setContadorRelatorioZ(int contadorRelatorioZ)
	{
		this.contadorRelatorioZ = contadorRelatorioZ;
	}

    public long getContadorNFCeCancelada()
	{
		return contadorNFCeCancelada;
	}

    public void setContadorNFCeCancelada(int contadorNFCeCancelada)
	{
		this.contadorNFCeCancelada = contadorNFCeCancelada;
	}

    public CSIBigDecimal getValorGT()
    {
        return valorGT;
    }

    public void setValorGT(CSIBigDecimal valorGT)
    {
        this.valorGT = valorGT;
    }

    public CSIBigDecimal getValorVendaBruta()
    {
        return valorVendaBruta;
    }

    public void setValorVendaBruta(CSIBigDecimal valorVendaBruta)
    {
        this.valorVendaBruta = valorVendaBruta;
    }

    public CSIBigDecimal getValorTotalCancelamentoICMS()
    {
        return valorTotalCancelamentoICMS;
    }

    public void setValorTotalCancelamentoICMS(CSIBigDecimal valorTotalCancelamentoICMS)
    {
        this.valorTotalCancelamentoICMS = valorTotalCancelamentoICMS;
    }

    public CSIBigDecimal getValorTotalDescontoICMS()
    {
        return valorTotalDescontoICMS;
    }

    public void setValorTotalDescontoICMS(CSIBigDecimal valorTotalDescontoICMS)
    {
        this.valorTotalDescontoICMS = valorTotalDescontoICMS;
    }

    public CSIBigDecimal getValorTotalVendaLiquida()
    {
        return valorTotalVendaLiquida;
    }

    public void setValorTotalVendaLiquida(CSIBigDecimal valorTotalVendaLiquida)
    {
        this.valorTotalVendaLiquida = valorTotalVendaLiquida;
    }

    public ArrayList getMeiosPagamento()
    {
        return meiosPagamento;
    }

    public void setMeiosPagamento(ArrayList meiosPagamento)
    {
        this.meiosPagamento = meiosPagamento;
    }

    public ArrayList getAliquotasICMS()
    {
        return aliquotasICMS;
    }

    public void setAliquotasICMS(ArrayList aliquotasPagamento)
    {
        this.aliquotasICMS = aliquotasPagamento;
    }
}
