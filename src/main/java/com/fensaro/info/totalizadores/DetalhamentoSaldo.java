/*
 * Holds one balance detail entry (date, store, form code, plan fields, status) plus its value,
 * filled through public setters after the no-argument constructor. getChave and
 * getChaveDoDetalhamento each build a new ChaveDetalhamentoSaldo from the current fields, so a key
 * reflects the values at call time and goes stale if setters run later.
 */
package com.fensaro.info.totalizadores;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;

public class DetalhamentoSaldo extends ObjetoCadastro
{
	private String status;
	/**
	 * These three start as a single space, so a key built before their setters run holds non-null
	 * values that ChaveDetalhamentoSaldo.equals can call equals on.
	 */
	private String detForma  = " ";
	private String codPlano  = " ";
	private String detPlano  = " ";
	private Data data;
	private String loja;
	private String codigoForma;
	private CSIBigDecimal valor;
	
	public DetalhamentoSaldo()
	{
	    super();
	}
    public String getCodigoForma()
    {
	    return codigoForma;
	}
    public String getCodPlano()
    {
	    return codPlano;
	}
    public Data getData()
    {
	    return data;
	}
    public String getDetForma()
    {
	    return detForma;
	}
    public String getDetPlano()
    {
	    return detPlano;
	}
    public String getLoja()
    {
	    return loja;
	}
    public String getStatus()
    {
	    return status;
	}
    public CSIBigDecimal getValor()
    {
	    return valor;
	}
    public void setCodigoForma(String codigoForma)
    {
	    this.codigoForma = codigoForma;
	}
    public void setCodPlano(String codPlano)
    {
	    this.codPlano = codPlano;
	}
    public void setData(Data data)
    {
	    this.data = data;
	}
    public void setDetForma(String detForma)
    {
	    this.detForma = detForma;
	}
    public void setDetPlano(String detPlano)
    {
	    this.detPlano = detPlano;
	}
    public void setLoja(String loja)
    {
	    this.loja = loja;
	}
    public void setStatus(String status)
    {
	    this.status = status;
	}
    public void setValor(CSIBigDecimal valor)
    {
	    this.valor = valor;
	}
    public ChaveDetalhamentoSaldo getChaveDoDetalhamento()
    {
        return new ChaveDetalhamentoSaldo(getData(),getCodPlano(),getDetForma(),getDetPlano(),getLoja(),getCodigoForma(),getStatus());
    }
	/**
	 * Builds the same key as getChaveDoDetalhamento, typed as Chave.
	 */
	public Chave getChave() {
		return new ChaveDetalhamentoSaldo(getData(),getCodPlano(),getDetForma(),getDetPlano(),getLoja(),getCodigoForma(),getStatus());
	}
	/**
	 * The text joins the date's dataToString with each field in constructor order, with no
	 * separator between them.
	 */
	public String getChaveString() {
		return getChave().toString();
	}
}
