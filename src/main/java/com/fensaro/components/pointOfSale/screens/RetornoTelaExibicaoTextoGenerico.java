package com.fensaro.components.pointOfSale.screens;

public class RetornoTelaExibicaoTextoGenerico 
{
	
  
  /**
   * Texto exibido na tela
   */
  private String texto = "";
  
  /**
	 * Variavel pra retornar o código de retorno do botão da tela
	 *  
	 */
	private int tipoRetorno = 0;
	
	/**
	 * Private, so callers compare tipoRetorno against raw 0 and 1.
	 */
	private final static int BUTTON_OK = 0;
	private final static int BUTTON_CANCEL = 1;
		
	/**
   * Retorna o texto
   * @return Texto
   */
	public String getTexto() {
		return texto;
	}

	/**
	 * Método get pra retornar o código de retorno do botão da tela
	 * 
	 */
	public int getTipoRetorno() {
		return tipoRetorno;
	}

	/**
   * Seta um texto
   * 
   */
	public void setTexto(String novoTexto) {
		this.texto = novoTexto;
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
		
		retorno = "Texto = \n";
		
		// The text can be null through setTexto, so the word null is printed instead.
		if( getTexto() != null )
		{
			retorno += getTexto() + "\n";
		}
		else
		{
			retorno += "null"+ "\n";
		}
		
		
		retorno += "Tipo de Retorno = " + getTipoRetorno() + "\n";
		
		
		return retorno;
	}
}
