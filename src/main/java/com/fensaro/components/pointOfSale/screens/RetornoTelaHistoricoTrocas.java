package com.fensaro.components.pointOfSale.screens;

import java.io.Serializable;

/**
 * Objeto retornará resposta da tela.
 */
public class RetornoTelaHistoricoTrocas implements Serializable
{
	private static final long serialVersionUID = 4838299518261099018L;
	private boolean retornoOk = false;
	private String observacao = "";
	
	/**
	 * The only constructor, so the button outcome must be known when the object is created.
	 */
	public RetornoTelaHistoricoTrocas(boolean retornoOk)
	{
		super();
		this.retornoOk = retornoOk;
	}
	
	/**
	 * @return Returns the observacao.
	 */
	public String getObservacao()
	{
		return observacao;
	}
	/**
	 * @return Returns the retornoOk.
	 */
	public boolean isRetornoOk()
	{
		return retornoOk;
	}
	/**
	 * @param observacao The observacao to set.
	 */
	public void setObservacao(String observacao)
	{
		this.observacao = observacao;
	}
	
}
