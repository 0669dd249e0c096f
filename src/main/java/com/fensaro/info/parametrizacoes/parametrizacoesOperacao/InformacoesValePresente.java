/*
 * Extends the product details with a validity year and month, a number, a series and a bin, each
 * set through its own setter after construction.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.util.CSIBigDecimal;

public class InformacoesValePresente extends InformacoesProduto
{
	/**
	 * Year and month are 0 until set, and no range check is applied to either.
	 */
	private int anoValidade;
	private int mesValidade;
	/**
	 * Text fields start empty rather than null, so their getters return an empty string before any
	 * setter runs.
	 */
	private String numero = "";
	private String serie = "";
	private String bin = "";
	private static final long serialVersionUID = 9051750919678724268L;

	/**
	 * Construtor com dados básicos
	 */
	public InformacoesValePresente
		(boolean phStatus, CSIBigDecimal phPrecoUnitario, CSIBigDecimal phPrecoTotal)
	{
		super(phStatus, phPrecoUnitario, phPrecoTotal);
	}

	public int getAnoValidade()
	{
		return anoValidade;
	}

	public int getMesValidade()
	{
		return mesValidade;
	}

	public String getNumero()
	{
		return numero;
	}

	public String getSerie()
	{
		return serie;
	}

	public void setAnoValidade(int newAnoValidade)
	{
		anoValidade = newAnoValidade;
	}

	public void setMesValidade(int newMesValidade)
	{
		mesValidade = newMesValidade;
	}

	public void setNumero(String newNumero)
	{
		numero = newNumero;
	}

	public void setSerie(String newSerie)
	{
		serie = newSerie;
	}

	public String getBin()
	{
		return bin;
	}

	public void setBin(String newBin)
	{
		bin = newBin;
	}
}
