/*
 * Key for a product promotion made of the product's CodAutomacao and the start Data, with no null
 * checks on either. toString joins them with a hyphen to form the text key, and touch forwards to
 * whichever parts are present.
 */
package com.fensaro.info.promocaoProduto;

import com.fensaro.info.datas.Data;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

public class ChavePromocaoProduto extends Chave
{
	private CodAutomacao codEANProduto;
	private Data inicio;

	public ChavePromocaoProduto(CodAutomacao codAutomacaoProd, Data dtInicioPromocao)
			throws ExcecaoParametroInvalido
			{
		setCodEANProduto(codAutomacaoProd);
		setInicio(dtInicioPromocao);
			}

	public boolean equals(Object paramObject)
	{
		return false;
	}

	public CodAutomacao getCodEANProduto() {
		return this.codEANProduto;
	}

	public Data getInicio() {
		return this.inicio;
	}

	public void setCodEANProduto(CodAutomacao newCodEANProduto) {
		this.codEANProduto = newCodEANProduto;
	}

	public void setInicio(Data dt) {
		this.inicio = dt;
	}

	/**
	 * Concatenates the code's string form, a hyphen and the start date from dataToString. Unlike
	 * touch it does not guard inicio, so a null start date throws NullPointerException here.
	 */
	public String toString()
	{
		return getCodEANProduto() + "-" + getInicio().dataToString();
	}

	/**
	 * Each part is touched only if set, so a partly filled key is accepted.
	 */
	public void touch()
	{
		if (getCodEANProduto() != null)
			getCodEANProduto().touch();
		if (getInicio() != null)
			getInicio().touch();
	}
}
