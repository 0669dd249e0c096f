package com.fensaro.components.pointOfSale.screens;

/**
 *Retorna o motivo de cancelamento
 */
public class RetornoTelaExibicaoMotivosCancelamento 
{
	
  
  /**
   * Motivo de cancelamento selecionado
   */
  private String motivoCancelamento = null;
  
  /**
	 * Variavel pra retornar o código de retorno do botão da tela
	 *  
	 */
	private int tipoRetorno = TelaExibicaoTiposDesconto.RETORNO_BUTTON_OK;
	
	/**
   * Retorna o motivo de cancelamento
   * @return Motivo de cancelamento
   */
  public String getMotivoCancelamento()
  {
      return this.motivoCancelamento;
  }
	  
  /**
   * Seta o motivo de cancelamento
   * @param novoMotivoCancelamento Motivo de cancelamento a ser setado
   */
  public void setMotivoCancelamento(String novoMotivoCancelamento)
  {
      this.motivoCancelamento = novoMotivoCancelamento;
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
		
		retorno = "Motivo Cancelamento = \n";
		
		// A null reason prints as the word null.
		if( getMotivoCancelamento() != null )
		{
			retorno += getMotivoCancelamento() + "\n";
		}
		else
		{
			retorno += "null"+ "\n";
		}
				
		// Both conditions test the same thing, so the reason, or the word null, is printed a
		// second time.
		if(getMotivoCancelamento() != null  && getMotivoCancelamento() != null )
		{
			retorno += getMotivoCancelamento() + "\n";
		}
		else
		{
			retorno += "null"+ "\n";
		}
		
		// Example for a reason "X" and tipoRetorno 0: "Motivo Cancelamento = \nX\nX\nMotivo
		// Cancelamento = 0\n"; the last line shows the button code under the reason label.
		retorno += "Motivo Cancelamento = " + getTipoRetorno() + "\n";
		
		
		return retorno;
	}
}
