/*
 * Refund request carrying an amount, a return-order identifier, a store code and optional
 * internationalization parameters. It can be built empty and filled through public setters. It can
 * also be built with the three-argument constructor, which sets the amount, order and store but
 * leaves parametros null.
 */
package com.fensaro.info.mensagens.reembolso;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MensagemReembolso implements Mensagem
{
	private CSIBigDecimal valor;
	private String ordemDevolucao;
	/**
	 * Explicitly null at creation; only setParametros fills it.
	 */
	private ParametrosInternacionalizacao parametros = null;
	private String loja;

	private static final long serialVersionUID = -5769302386960934710L;

	public MensagemReembolso()
	{
	}

	public String getOrdemDevolucao()
	{
		return ordemDevolucao;
	}
	
	public ParametrosInternacionalizacao getParametros()
	{
		return parametros;
	}
	
	public CSIBigDecimal getValor()
	{
		return valor;
	}

	public void setOrdemDevolucao(String newOrdemDevolucao)
	{
		ordemDevolucao = newOrdemDevolucao;
	}

	public void setParametros(ParametrosInternacionalizacao newParametros)
	{
		parametros = newParametros;
	}
	
	public void setValor(CSIBigDecimal newValor)
	{
		valor = newValor;
	}

	/**
	 * @return Returns the loja.
	 */
	public String getLoja() {
		return loja;
	}
	/**
	 * @param loja The loja to set.
	 */
	public void setLoja(String loja) {
		this.loja = loja;
	}
	
	/**
	 * Routes each argument through its public setter. parametros is not among them and must be set
	 * separately with setParametros.
	 */
	public MensagemReembolso(CSIBigDecimal newValor, String newOrdem, String codigoLoja) 
	{
		setValor(newValor);
		setOrdemDevolucao(newOrdem);
		setLoja(codigoLoja);
	}
}
