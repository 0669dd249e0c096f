package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaExibicaoInfoContrato 
{
	
		
	/**
	 * Defaults to 0, equal to BUTTON_OK.
	 */
	private int tipoRetorno = 0;
	
	public final static int BUTTON_OK = 0;
	public final static int BUTTON_CANCEL = 1;
	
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
	public void setTipoRetorno(int newTipoRetorno) {
		this.tipoRetorno = newTipoRetorno;
	}
	
	
	
	/**
	 * Método que transforma em strings o conteúdo dessa classe 
	 */
	public String toString()
	{
		String retorno = "";
					
		// Example output for tipoRetorno 1: "Tipo de Retorno = 1\n".
		retorno += "Tipo de Retorno = " + getTipoRetorno() + "\n";
		
		
		return retorno;
	}
}
