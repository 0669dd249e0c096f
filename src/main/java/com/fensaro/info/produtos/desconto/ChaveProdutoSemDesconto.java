/*
 * Composite key for a product-without-discount record, built from a discount type, a product code
 * and an int flag. The three values are set only in the constructor and have no setters, so a key
 * does not change after creation. Equality compares all three, and the text form joins them with
 * no separator.
 */
package com.fensaro.info.produtos.desconto;

import com.fensaro.info.tiposGerais.Chave;

public class ChaveProdutoSemDesconto extends Chave
{	
	private String tipoDesconto;
	private String codigoProdutoMercadologico;
	private int flagProdutoMercadologico;
	
	public ChaveProdutoSemDesconto(String tipoDesconto, String codigoProdutoMercadologico, int flagProdutoMercadologico)
	{
		super();
		this.tipoDesconto = tipoDesconto; 
		this.codigoProdutoMercadologico = codigoProdutoMercadologico;
		this.flagProdutoMercadologico = flagProdutoMercadologico;
	}
	
	public String getTipoDesconto()
	{
		return tipoDesconto;
	}
	
	public String getCodigoProdutoMercadologico()
	{
		return codigoProdutoMercadologico;
	}
	
	public int getFlagProdutoMercadologico()
	{
		return flagProdutoMercadologico;
	}
	
	/**
	 * Returns false for null or any other type, since instanceof fails for both. This key's type
	 * and code must be non-null, because equals is called on them; a null field in the other key
	 * just gives false.
	 */
	public boolean equals(Object objeto)
	{
		boolean resultado = false;
		
		if(objeto instanceof ChaveProdutoSemDesconto)
		{
			ChaveProdutoSemDesconto chave = (ChaveProdutoSemDesconto)objeto;	
			
			String tipoDesconto = chave.getTipoDesconto();
			String codigoProdutoMercadologico = chave.getCodigoProdutoMercadologico();
			int flagProdutoMercadologico = chave.getFlagProdutoMercadologico();
			
			String thisTipoDesconto = this.getTipoDesconto();
			String thisCodigoProdutoMercadologico = this.getCodigoProdutoMercadologico();
			int thisFlagProdutoMercadologico = this.getFlagProdutoMercadologico();
			
			resultado = thisTipoDesconto.equals(tipoDesconto) && 
			thisCodigoProdutoMercadologico.equals(codigoProdutoMercadologico) &&
			thisFlagProdutoMercadologico == flagProdutoMercadologico;
		}
		
		return resultado;
	}
	
	public String toString()
	{
		String tipoDesconto = this.getTipoDesconto();
		String codigoProdutoMercadologico = this.getCodigoProdutoMercadologico();
		int flagProdutoMercadologico = this.getFlagProdutoMercadologico();
		
		// Plain concatenation: type "A", code "123" and flag 1 give "A1231", and type "A1", code
		// "23", flag 1 give the same text.
		return (tipoDesconto + codigoProdutoMercadologico + flagProdutoMercadologico);
	}
	
	/**
	 * Reads each of the three values through its getter and discards the results; no field is
	 * changed.
	 */
	public void touch(){
		this.getTipoDesconto();
		this.getCodigoProdutoMercadologico();
		this.getFlagProdutoMercadologico();			
	}
}
