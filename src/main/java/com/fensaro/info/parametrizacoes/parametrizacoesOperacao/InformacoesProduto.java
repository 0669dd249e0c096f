/*
 * Serializable product details for an operation: a status flag, prices, quantity, discount,
 * product type, a typed automation code and a not-registered flag. Prices are kept as text and
 * turned back into CSIBigDecimal on each read, while quantity and discount are held as
 * CSIBigDecimal objects.
 */
package com.fensaro.info.parametrizacoes.parametrizacoesOperacao;

import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;

public class InformacoesProduto implements Serializable
{

	private static final long serialVersionUID = -8691285602817656058L;
	private boolean status;
	/**
	 * Holds String.valueOf of a CSIBigDecimal, so a null price becomes the text "null".
	 */
	private String precoUnitario;
	private String precoTotal;
	private boolean isNaoCadastrado;
	private String codAutomacaoDigitado;
	private CSIBigDecimal quantidade;
	private CSIBigDecimal desconto;
	private String tipoProduto;
	
	/**
	 * Construtor com dados básicos
	 */
	public InformacoesProduto
		(boolean phStatus, CSIBigDecimal phPrecoUnitario, CSIBigDecimal phPrecoTotal)
	{
		super();
		status = phStatus;
		
		precoUnitario = String.valueOf(phPrecoUnitario);
		precoTotal = String.valueOf(phPrecoTotal);
		// Quantity starts at 0, while discount, product type, automation code and the
		// not-registered flag keep their Java defaults of null or false.
		quantidade = new CSIBigDecimal("0");

	}

	public String getCodigoAutomacao()
	{
		return this.codAutomacaoDigitado;
	}

	public boolean getIsNaoCadastrado()
	{
		return isNaoCadastrado;
	}

	/**
	 * Builds a new CSIBigDecimal from the stored text on every call, so each caller gets its own
	 * object and the stored text is unaffected.
	 */
	public CSIBigDecimal getPrecoTotal()
	{
		CSIBigDecimal retorno = new CSIBigDecimal(precoTotal);

		return retorno;
	}

	public CSIBigDecimal getPrecoUnitario()
	{
		CSIBigDecimal retorno = new CSIBigDecimal(precoUnitario);

		return retorno;
	}

	public boolean getStatus()
	{
		return status;
	}

	public void setCodigoAutomacao(String phCodigoAutomacao)
	{
		codAutomacaoDigitado = phCodigoAutomacao;
	}

	public void setIsNaoCadastrado(boolean naoCadastrado)
	{
		isNaoCadastrado = naoCadastrado;
	}

	public void setPrecoTotal(CSIBigDecimal newPrecoTotal)
	{
		precoTotal = String.valueOf(newPrecoTotal);
	}

	public void setPrecoUnitario(CSIBigDecimal newPrecoUnitario)
	{
		precoUnitario = String.valueOf(newPrecoUnitario);
	}

	public void setStatus(boolean newStatus)
	{
		status = newStatus;
	}
	
	public String getTipoProduto()
	{
		return tipoProduto;
	}

	public void setTipoProduto(String newTipoProduto)
	{
		tipoProduto = newTipoProduto;
	}	

	/**
	 * Returns the held object itself rather than building a new one as the price getters do.
	 */
	public CSIBigDecimal getQuantidade()
	{
		return quantidade;
	}

	public void setQuantidade(CSIBigDecimal quantidade)
	{
		this.quantidade = quantidade;
	}

	public CSIBigDecimal getDesconto()
	{
		return desconto;
	}

	public void setDesconto(CSIBigDecimal desconto)
	{
		this.desconto = desconto;
	}

}
