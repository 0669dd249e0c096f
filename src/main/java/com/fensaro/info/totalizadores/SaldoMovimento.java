package com.fensaro.info.totalizadores;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Movement balance for one date, store, payment form and status, holding the keys of its detail
 * entries.
 */
public class SaldoMovimento extends ObjetoCadastro 
{
	private Data data;
	private String loja;
	private String codigoForma;
	private String status;
	private CSIBigDecimal saldo;
	private CSIBigDecimal saldoRemanescente;
	/**
	 * Raw list of ChaveDetalhamentoSaldo. It stays null until setChavesDetalhamentos is called,
	 * and the include, remove and iterate methods throw NullPointerException before then.
	 */
	private ArrayList chavesDetalhamentos;
	
	public SaldoMovimento() 
	{
		super();
	}
	/**
	 * @return Returns the codigoForma.
	 */
	public String getCodigoForma() {
		return codigoForma;
	}
	/**
	 * @return Returns the data.
	 */
	public Data getData() {
		return data;
	}
	/**
	 * @return Returns the loja.
	 */
	public String getLoja() {
		return loja;
	}
	/**
	 * @return Returns the saldo.
	 */
	public CSIBigDecimal getSaldo() {
		return saldo;
	}
	/**
     * @return Returns the saldoRemanescente.
     */
    public CSIBigDecimal getSaldoRemanescente()
    {
        return saldoRemanescente;
    }
    /**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param codigoForma The codigoForma to set.
	 */
	public void setCodigoForma(String codigoForma) {
		this.codigoForma = codigoForma;
	}
	/**
	 * @param data The data to set.
	 */
	public void setData(Data data) {
		this.data = data;
	}
	/**
	 * @param loja The loja to set.
	 */
	public void setLoja(String loja) {
		this.loja = loja;
	}
	/**
	 * @param saldo The saldo to set.
	 */
	public void setSaldo(CSIBigDecimal saldo) {
		this.saldo = saldo;
	}
	/**
     * @param saldoRemanescente The saldoRemanescente to set.
     */
    public void setSaldoRemanescente(CSIBigDecimal saldoRemanescente)
    {
        this.saldoRemanescente = saldoRemanescente;
    }
    /**
	 * @param status The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
    /**
     * Removal depends on ChaveDetalhamentoSaldo.equals, so only the first entry whose seven fields
     * all match is removed. Returns false when none matches.
     */
    public boolean excluiDetalhamento(ChaveDetalhamentoSaldo chaveDetalhamento)
    {
        return chavesDetalhamentos.remove(chaveDetalhamento);
    }
    /**
     * Returns the list itself, so changes made by the caller show up in this object.
     */
    public ArrayList getChavesDetalhamentos()
    {
        return chavesDetalhamentos;
    }
    public Iterator getDetalhamentos()
    {
        return getChavesDetalhamentos().iterator();
    }
    /**
     * Duplicates are not checked, so the same key can be added more than once.
     */
    public void incluiDetalhamento(ChaveDetalhamentoSaldo chaveDetalhamento)
    {
        getChavesDetalhamentos().add(chaveDetalhamento);
    }
    /**
     * @param chavesDetalhamentos The chavesDetalhamentos to set.
     */
    public void setChavesDetalhamentos(ArrayList chavesDetalhamentos)
    {
        this.chavesDetalhamentos = chavesDetalhamentos;
    }
	/**
	 * A new key is built on each call from the current fields. Changing date, store, form or
	 * status afterwards gives a different key.
	 */
	public Chave getChave() {
		return new ChaveSaldo(getData(),getLoja(),getCodigoForma(),getStatus());
	}
	public String getChaveString() {
		return getChave().toString();
	}
}
