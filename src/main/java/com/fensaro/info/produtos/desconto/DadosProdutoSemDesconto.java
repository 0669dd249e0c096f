/*
 * Holds one parsed record of a discount type, a product code and an integer flag, each wrapped in
 * a holder that tracks whether it was changed. The holders start null and are filled through the
 * setters, which MontaDadosProdutoSemDesconto calls one per field position.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosProdutoSemDesconto extends DadosGerais
{
	private DadoString tipoDesconto;
	private DadoString codigoProdutoMercadologico;
	private DadoInt flagProdutoMercadologico;


	public DadosProdutoSemDesconto()
	{
	}


	public DadoString getTipoDesconto()
	{
		return tipoDesconto;
	}


	public DadoString getCodigoProdutoMercadologico()
	{
		return codigoProdutoMercadologico;
	}


	public DadoInt getFlagProdutoMercadologico()
	{
		return flagProdutoMercadologico;
	}


	public void setTipoDesconto(DadoString tipoDesconto)
	{
		this.tipoDesconto = tipoDesconto;
	}


	public void setCodigoProdutoMercadologico(DadoString codigoProdutoMercadologico)
	{
		this.codigoProdutoMercadologico = codigoProdutoMercadologico;
	}


	public void setFlagProdutoMercadologico(DadoInt flagProdutoMercadologico)
	{
		this.flagProdutoMercadologico = flagProdutoMercadologico;
	}


	/**
	 * Reseta as variaveis que identificam as alterações realizadas.
	 */
	public void resetAtualizaCampos()
	{
		// All three holders must be set before this call. If a parsed line had fewer than three
		// fields, a holder is left null and this throws NullPointerException.
		this.tipoDesconto.resetAltera();
		this.codigoProdutoMercadologico.resetAltera();
		this.flagProdutoMercadologico.resetAltera();
	}
}
