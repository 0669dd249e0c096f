package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.produtos.desconto.TipoDesconto;

public class RetornoTelaExibicaoTiposDesconto 
{
	
  
  /**
   * Tipo de desconto selecionado
   */
  private TipoDesconto tipoDesconto = null;
  
  /**
	 * Variavel pra retornar o código de retorno do botão da tela
	 *  
	 */
	private int tipoRetorno = TelaExibicaoTiposDesconto.RETORNO_BUTTON_OK;
	
	/**
   * Retorna o tipo de desconto
   * @return Tipo de desconto
   */
  public TipoDesconto getTipoDesconto()
  {
      return this.tipoDesconto;
  }
	  
  /**
   * Seta o tipo de desconto
   * @param novoTipoDesconto Tipo de desconto a ser setado
   */
  public void setTipoDesconto(TipoDesconto novoTipoDesconto)
  {
      this.tipoDesconto = novoTipoDesconto;
  }

	/**
   * Método get pra retornar o código de retorno do botão da tela
   * 
   */
	public int getTipoRetorno() {
		return tipoRetorno;
	}


	/**
   * Método set pra setar o código de retorno do botão da tela
   * 
   */
	public void setTipoRetorno(int novoTipoRetorno) {
		this.tipoRetorno = novoTipoRetorno;
	}
	

	/**
	 * Método que transforma em strings o conteúdo dessa classe 
	 */
	public String toString()
	{
		String retorno = "";
		
		retorno = "Tipo Desconto = \n";
		
		// Checked first because getTipoDesconto() is dereferenced on the next line.
		if( getTipoDesconto() != null )
		{
			retorno += getTipoDesconto().getTipoDesconto() + "\n";
		}
		else
		{
			retorno += "null"+ "\n";
		}
				
		// Both the type and its description can be null; either case prints the word null.
		if(getTipoDesconto() != null  && getTipoDesconto().getTipoDescricao() != null )
		{
			retorno += getTipoDesconto().getTipoDescricao() + "\n";
		}
		else
		{
			retorno += "null"+ "\n";
		}
		
		retorno += "Tipo de Retorno = " + getTipoRetorno() + "\n";
		
		
		return retorno;
	}
}
